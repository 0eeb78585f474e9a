/*
 * Chooses a colour resource from the class type code and resolves it to a colour int through the
 * given context.
 */
package app.handlers

import android.content.Context
import androidx.core.content.ContextCompat
import pl.edu.up_sanok.mobilny.R

// Maps a class type code to its timetable colour.
class SubjectColorMapper : (String?, Context) -> Int {
    override fun invoke(classType: String?, context: Context): Int {
        val colorId =
            if (classType != null) {
                // The patterns are anchored with ^, and the first matching branch wins. "WYK2"
                // takes the first colour, "XWYK" falls to the default, "SEM" and "PSEM" both match
                // the last pattern, and "KON" matches only as an exact code.
                when {
                    classType.contains("^WYK".toRegex()) -> R.color.timetableColor10
                    classType.contains("^CW".toRegex()) -> R.color.timetableColor6
                    classType.contains("^LAB".toRegex()) -> R.color.timetableColor4
                    classType == "KON" || classType.contains("^P?SEM".toRegex()) -> R.color.timetableColor1
                    else -> R.color.timetableColor2
                }
            } else {
                // Null gets the same colour as an unmatched code.
                R.color.timetableColor2
            }
        return ContextCompat.getColor(context, colorId)
    }
}
