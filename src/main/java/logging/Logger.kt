package logging

import android.util.Log

object Logger {
    /**
     * Writes to the system log; priority is one of android.util.Log's levels.
     */
    fun log(priority: Int, tag: String, msg: String) {
        Log.println(priority, tag, msg)
    }

    /**
     * A warning under the app's tag, such as the message of a caught exception.
     */
    fun log(msg: String?) = log(Log.WARN, TAG, msg.toString())

    /**
     * A debug line, or an error line where error is set.
     */
    fun log(tag: String, msg: String, error: Boolean) = log(if (error) Log.ERROR else Log.DEBUG, tag, msg)

    private const val TAG = "app"
}
