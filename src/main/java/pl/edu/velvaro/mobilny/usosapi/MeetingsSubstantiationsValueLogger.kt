package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.entities.meetings.Substantiation
import android.util.Log
import logging.Logger

// Reports an API value whose type does not match the expected one.
object MeetingsSubstantiationsValueLogger: (Any) -> Unit {
    override fun invoke(found: Any) {
        // The string template calls found.toString(), so the raw value follows its description.
        Logger.log(Log.WARN, "API", "unknown value type, expected ${Substantiation::class.qualifiedName}, found ${ValueDescriber.describe(found)} ($found)")
    }
}
