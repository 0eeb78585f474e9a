/*
 * A click listener with two actions chosen by kind. Kind 0 builds and shows an AlertDialog
 * describing a calendar entry's custom event data, wiring its calendar and location buttons. Any
 * other kind opens SignDiplomaExamReportFragment for a diploma exam report via FragmentNavigator.
 * As with the other calendar listeners, payload and argument are cast per kind.
 */
package ui.calendar

import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager
import app.events.ui.CalendarEventClickListener
import app.events.ui.ClickDispatcher
import app.events.ui.EventDialogView
import app.events.ui.MapClickListener
import androidx.core.os.bundleOf
import java.util.Calendar
import pl.edu.velvaro.mobilny.entities.calendar.CalendarEntry
import pl.edu.velvaro.mobilny.entities.theses.DiplomaExamReport
import pl.edu.velvaro.mobilny.theses.SignDiplomaExamReportFragment
import utils.DateUtils
import utils.FragmentNavigator
import utils.DisplayText

class EventDetailsClickListener(
    val kind: Int,
    val payload: Any?,
    val argument: Any?
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val adapter = payload as EntryListAdapter
                val entry = argument as CalendarEntry
                fun showEventDetailsDialog() {
                    val customEventData = entry.customEventData
                    val context = adapter.context
                    val dialogView = EventDialogView(context)
                    // City and address joined with ", " and nulls skipped; this text is shared by
                    // the calendar and location button listeners.
                    val addressInfo = TextUtils.join(
                        ", ",
                        listOfNotNull(customEventData.location?.city, customEventData.location?.address)
                    )
                    // The dialog fields are filled only when start and end are both present and
                    // parse with one of CalendarData.dateFormats. Otherwise none of them are set,
                    // yet the dialog below still opens.
                    customEventData.start?.let { DateUtils.parse(it, *CalendarData.dateFormats) }?.let { start ->
                        customEventData.end?.let { DateUtils.parse(it, *CalendarData.dateFormats) }?.let { end ->
                            val hugeTimespan = start.get(Calendar.DAY_OF_YEAR) != end.get(Calendar.DAY_OF_YEAR) ||
                                    start.get(Calendar.YEAR) != end.get(Calendar.YEAR)
                            // Day-of-year or year differing switches to a format with the date: 12
                            // March 10:00 to 12:30 shows "10:00 - 12:30", while 12 March 10:00 to
                            // 13 March 09:00 shows "12.03 10:00 - 13.03 09:00".
                            val dateFormat = if (hugeTimespan) "dd.MM HH:mm" else "HH:mm"
                            val timeInfo = listOf(
                                DateUtils.formatDate(start.time, dateFormat),
                                DateUtils.formatDate(end.time, dateFormat)
                            ).joinToString(" - ")
                            dialogView.dateView.text = timeInfo
                            dialogView.titleView.text = DisplayText.localize(customEventData.title)
                            dialogView.descriptionView.text = DisplayText.localize(customEventData.content)
                            dialogView.calendarButton.setOnClickListener(
                                CalendarEventClickListener(
                                    customEventData,
                                    addressInfo,
                                    start,
                                    end,
                                    dialogView
                                )
                            )
                            // With both city and address blank, the place section is hidden and
                            // return@let leaves only the inner let. The city and address views and
                            // the location button are then left as they are, and the dialog is
                            // still shown.
                            if (customEventData.location?.address.isNullOrBlank() && customEventData.location?.city.isNullOrBlank()) {
                                dialogView.placeContainer.visibility = View.GONE
                                return@let
                            }
                            dialogView.cityView.run {
                                text = customEventData.location?.city
                                // Only null hides the view, so a blank but non-null city stays
                                // visible with empty text.
                                visibility = if (customEventData.location?.city == null) {
                                    View.GONE
                                } else {
                                    View.VISIBLE
                                }
                            }
                            dialogView.addressView.run {
                                text = customEventData.location?.address
                                visibility = if (customEventData.location?.address == null) {
                                    View.GONE
                                } else {
                                    View.VISIBLE
                                }
                            }

                            // The map listener is used only when both coordinates exist; otherwise
                            // ClickDispatcher kind 0 gets the joined address text.
                            if (customEventData.location?.geoLat == null || customEventData.location?.geoLong == null) {
                                dialogView.locationButton
                                    .setOnClickListener(ClickDispatcher(0, addressInfo, dialogView))
                            } else {
                                dialogView.locationButton
                                    .setOnClickListener(MapClickListener(customEventData, addressInfo, dialogView))
                            }
                        }
                    }
                    // A new dialog is built on each click, and a tap outside dismisses it.
                    AlertDialog.Builder(context)
                        .setView(dialogView)
                        .create()
                        .run {
                            setCanceledOnTouchOutside(true)
                            show()
                        }
                }

                showEventDetailsDialog()
            }
            else -> run {
                val report = payload as DiplomaExamReport
                val fragmentManager = argument as FragmentManager

                // The report id goes into the new fragment's arguments under "report_id" before
                // navigating, so it is set when the fragment starts.
                fun SignDiplomaExamReportFragment.show() {
                    arguments = bundleOf(Pair("report_id", report.id))
                    FragmentNavigator.navigate(this, fragmentManager)
                }
                // Navigation happens only for a non-empty id, and otherwise
                // the click does nothing.
                if (!report.id.isNullOrEmpty()) {
                    SignDiplomaExamReportFragment().show()
                }
            }
        }
    }

}
