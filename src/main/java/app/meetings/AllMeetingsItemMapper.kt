/*
 * Turns a Meeting into a list row: the localized name is both the title and the only detail line,
 * the meeting id is the key, and the meeting travels in the row's bundle.
 */
package app.meetings

import androidx.core.os.bundleOf
import utils.DisplayText
import pl.edu.velvaro.mobilny.base.adapters.GenericListItemContent
import pl.edu.velvaro.mobilny.base.adapters.GroupHeader
import pl.edu.velvaro.mobilny.entities.meetings.Meeting

class AllMeetingsItemMapper(
        val onItemClick: GroupHeader
) : (Meeting) -> GenericListItemContent {

    override fun invoke(meeting: Meeting) = GenericListItemContent(
            DisplayText.localize(meeting.name),
            meeting.id,
            listOf(DisplayText.localize(meeting.name)),
            bundleOf("EMPLOYEE_MEETINGS_FRAGMENT_MEETING" to meeting),
            onItemClick
    )
}
