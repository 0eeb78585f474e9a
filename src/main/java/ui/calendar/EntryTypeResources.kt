/*
 * Maps an entry type string to an icon and a day colour, where holidays and break share the same
 * resources. A null or unknown type has no icon and gets the calendarOther colour.
 */
package ui.calendar

import android.content.Context
import androidx.core.content.ContextCompat
import pl.edu.up_sanok.mobilny.R

/**
 * The icon and day colour of each calendar entry type.
 */
object EntryTypeResources {
    /**
     * Null means no icon should be shown.
     */
    fun getIconRes(entryType: String?): Int? = when (entryType) {
        "holidays", "break" -> R.drawable.ic_calendar_free
        "exam_session" -> R.drawable.ic_calendar_exam
        "registration" -> R.drawable.ic_calendar_registration
        else -> null
    }

    /**
     * Resolves the colour resource to an ARGB int through the context.
     */
    fun getColor(context: Context, entryType: String?): Int = ContextCompat.getColor(context, when (entryType) {
        "holidays", "break" -> R.color.calendarFree
        "exam_session" -> R.color.calendarExam
        "registration" -> R.color.calendarRegistration
        else -> R.color.calendarOther
    })
}
