package logging

import android.util.Log

object Logger2 {
    /**
     * Writes to the system log; priority is one of android.util.Log's levels.
     */
    fun log(priority: Int, tag: String, msg: String) {
        Log.println(priority, tag, msg)
    }
}
