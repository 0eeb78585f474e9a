/*
 * On click, hands the adapter a bundle that pairs the clicked meeting date with the meeting entry
 * copied from the list item's own bundle.
 */
package app.meetings

import android.view.View

import androidx.core.os.bundleOf

import pl.edu.velvaro.mobilny.base.adapters.GenericListItemContent
import pl.edu.velvaro.mobilny.entities.meetings.MeetingDate

class MeetingDateClickListener(val adapter: MeetingDatesAdapter, val date: MeetingDate, val item: GenericListItemContent) : View.OnClickListener {
    override fun onClick(view: View) {
        adapter.onItemClick(bundleOf(
            "EMPLOYEE_MEETING_DATES_FRAGMENT_MEETING_DATE" to date,
            "EMPLOYEE_MEETING_DATES_FRAGMENT_MEETING" to item.bundle["EMPLOYEE_MEETING_DATES_FRAGMENT_MEETING"]
        ))
    }
}
