/*
 * Maps a Meeting to a list row exactly as AllMeetingsItemMapper does. The localized name is the
 * title and sole detail line, the id is the key, and the meeting is bundled with the row.
 */
package app.meetings

import androidx.core.os.bundleOf
import utils.DisplayText
import pl.edu.velvaro.mobilny.base.adapters.GenericListItemContent
import pl.edu.velvaro.mobilny.base.adapters.GroupHeader
import pl.edu.velvaro.mobilny.entities.meetings.Meeting

class MeetingItemMapper(val onItemClick: GroupHeader) : (Meeting) -> GenericListItemContent {
    override fun invoke(meeting: Meeting): GenericListItemContent = GenericListItemContent(
            DisplayText.localize(meeting.name),
            meeting.id,
            listOf(DisplayText.localize(meeting.name)),
            bundleOf("EMPLOYEE_MEETINGS_FRAGMENT_MEETING" to meeting),
            onItemClick
    )
}
