package pl.edu.velvaro.mobilny.usosapi

import android.util.Log
import logging.Logger
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceList

/**
 * Logs a value of an unexpected type received instead of an attendance list.
 */
object SearchAttendanceListsValueLogger : (Any) -> Unit {
    override fun invoke(found: Any) {
        // The message includes found's toString text as well as its class name.
        Logger.log(Log.WARN, "API", "unknown value type, " +
                "expected ${AttendanceList::class.simpleName}, " +
                "found ${found::class.simpleName} ($found)")
    }
}
