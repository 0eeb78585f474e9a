/*
 * Shows a calendar entry in a plain dialog, with its localized name as the title, its dates as the
 * message and a single OK button.
 */
package pl.edu.velvaro.mobilny.calendar

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import pl.edu.velvaro.mobilny.entities.calendar.CalendarEntry
import utils.DisplayText

/**
 * A calendar entry without an event: its name and days.
 */
class CalendarEntryDialogFragment(private val entry: CalendarEntry? = null) : DialogFragment() {
    /**
     * Equal start and end dates collapse into one, so a one-day entry shows no dash; null dates
     * are skipped, and with no entry the message is empty.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(DisplayText.localize(entry?.name))
            .setMessage(listOfNotNull(entry?.startDate, entry?.endDate).distinct().joinToString(" - "))
            .setPositiveButton(android.R.string.ok, null)
            .create()
}
