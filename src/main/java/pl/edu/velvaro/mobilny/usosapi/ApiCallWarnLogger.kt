package pl.edu.velvaro.mobilny.usosapi

import android.util.Log
import logging.Logger

// Reports an API value whose type does not match the expected one.
object ApiCallWarnLogger: (Any) -> Unit {
    override fun invoke(found: Any) {
        // The expected type prints as kotlin.Any, the qualified name of Any.
        Logger.log(Log.WARN, "API", "unknown value type, expected ${Any::class.qualifiedName}, found ${ValueDescriber.describe(found)} ($found)")
    }
}
