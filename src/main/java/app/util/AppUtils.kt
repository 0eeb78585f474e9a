package app.util

import android.view.View
import android.view.ViewGroup

object AppUtils {
    // Rounds a nanosecond duration to s, ms or µs and right-aligns it in six characters.
    fun formatDuration(ns: Long): String {
        // Long division truncates toward zero, so negatives subtract half a unit first: -1_500 ns
        // gives -2_000 / 1_000 = -2 µs.
        val abs: Long
        val unit: String

        when {
            ns <= -999_500_000L -> {
                abs = (ns - 500_000_000) / 1_000_000_000
                // The trailing space keeps "s" two characters wide, like "ms" and "µs".
                unit = "s "
            }

            ns <= -999_500L -> {
                abs = (ns - 500_000) / 1_000_000
                unit = "ms"
            }

            ns <= 0L -> {
                abs = (ns - 500) / 1_000
                unit = "\u00b5s"
            }

            // The cut at 999_500 shows values that would round to 1000 µs as 1 ms instead.
            ns < 999_500L -> {
                abs = (ns + 500) / 1_000
                unit = "\u00b5s"
            }

            ns < 999_500_000L -> {
                abs = (ns + 500_000) / 1_000_000
                unit = "ms"
            }

            else -> {
                abs = (ns + 500_000_000) / 1_000_000_000
                unit = "s "
            }
        }
        return String.format("%6s", "$abs $unit")
    }

    // Looks for the id among the children of a ViewGroup, not in the view itself.
    fun View.findDescendantById(id: Int): View? {
        if (this !is ViewGroup) return null
        for (i in 0..<this.childCount) {
            this.getChildAt(i).also { child ->
                child.findViewById<View>(id)?.let { return it }
            }
        }
        return null
    }


    public inline fun checkArgument(message: String?, condition: Boolean) {
        if (!condition) {
            // A null message becomes the text "null".
            throw IllegalArgumentException(message.toString())
        }
    }
}
