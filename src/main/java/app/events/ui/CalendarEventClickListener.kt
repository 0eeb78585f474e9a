/*
 * On click, hands an event's localized title, description and start and end times to
 * ActivityLauncher.addCalendarEvent with the dialog's context.
 */
package app.events.ui

import android.view.View

import java.util.Calendar

import utils.ActivityLauncher
import utils.DisplayText

import pl.edu.velvaro.mobilny.entities.events2.EventData

class CalendarEventClickListener(private val event : EventData, private val description : String?, private val startTime : Calendar, private val endTime : Calendar, private val dialog : EventDialogView) : View.OnClickListener
{
    override fun onClick(v: View?) {
        val title = DisplayText.localize(event.title)
        // Both times go as epoch milliseconds via Calendar.getTime().getTime(), and a null
        // description throws here.
        ActivityLauncher.addCalendarEvent(title, description!!, startTime.time.time, endTime.time.time, dialog.context)
    }
}
