/*
 * Turns a meeting into a list item titled with its localized name and subtitled with its ID. The
 * bundle carries the meeting, its ID and the model's course under fixed keys.
 */
package app.meetingsignups

import androidx.core.os.bundleOf
import utils.DisplayText
import pl.edu.velvaro.mobilny.base.adapters.GenericListItemContent
import pl.edu.velvaro.mobilny.entities.meetings.Meeting

class MeetingToListItemMapper(val model: CourseMeetingsModel) : (Meeting) -> GenericListItemContent {
    override operator fun invoke(meeting: Meeting) = GenericListItemContent(
            title = DisplayText.localize(meeting.name),
            subtitle = meeting.id,
            bundle = bundleOf("MEETING_FRAGMENT_MEETING_ITEM" to meeting, "MEETINGS_FRAGMENT_MEETING_ID" to meeting.id, "MEETING_FRAGMENT_COURSE" to model.course)
    )
}
