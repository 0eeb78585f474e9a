/*
 * Checks two formatters under Robolectric: the changelog item text, which follows the JVM default
 * locale, and the mapping from a class-type code to a timetable colour. Changing the locale
 * affects the whole process, so restoreLocale puts the saved default back after every test and
 * later tests do not run in Polish or UK settings.
 */
package app

import androidx.core.content.ContextCompat
import app.changelog.ChangelogEntries
import app.changelog.ChangelogItemFormatter
import app.handlers.SubjectColorMapper
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pl.edu.up_sanok.mobilny.R

@RunWith(RobolectricTestRunner::class)
class ChangelogAndColoursTest {
    private val defaultLocale = Locale.getDefault()

    @After
    fun restoreLocale() = Locale.setDefault(defaultLocale)

    @Test
    fun changelogItemsAreBulletsInTheUsersLanguage() {
        val item = ChangelogEntries.items.getValue("attendance.user")
        // The same item formats differently depending only on the default locale at call time, so
        // both languages are checked on one object.
        Locale.setDefault(Locale("pl", "PL"))
        assertEquals("● Listy obecności pojawiły się jako zakładka w menu.\n\n", ChangelogItemFormatter(item))
        Locale.setDefault(Locale.UK)
        assertEquals("● Attendance lists are now a menu item.\n\n", ChangelogItemFormatter(item))
    }

    @Test
    fun timetableColoursFollowTheClassType() {
        val context = RuntimeEnvironment.getApplication()
        // Builds a new mapper for each lookup, so every case in the table starts from the same
        // state.
        val colour = { type: String? -> SubjectColorMapper()(type, context) }
        // Colours are compared as resolved ints rather than resource ids. WYK1 shares WYK's
        // colour, but KONW does not share KON's. KONW, XWYK and a null type all get
        // timetableColor2.
        val expected = mapOf(
            "WYK" to R.color.timetableColor10, "WYK1" to R.color.timetableColor10,
            "CW" to R.color.timetableColor6, "LAB" to R.color.timetableColor4,
            "KON" to R.color.timetableColor1, "SEM" to R.color.timetableColor1, "PSEM" to R.color.timetableColor1,
            "KONW" to R.color.timetableColor2, "XWYK" to R.color.timetableColor2, null to R.color.timetableColor2
        )
        for ((type, colourId) in expected) {
            // The message carries the type, so a failure names the code that mapped wrongly.
            assertEquals("class type $type", ContextCompat.getColor(context, colourId), colour(type))
        }
    }
}
