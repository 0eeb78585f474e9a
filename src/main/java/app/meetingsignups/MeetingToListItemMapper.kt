package app.meetingsignups

import androidx.core.os.bundleOf
import utils.TextUtils2
import pl.edu.velvaro.mobilny.base.adapters.GenericListItemContent
import pl.edu.velvaro.mobilny.entities.meetings.Meeting

class MeetingToListItemMapper(val model: CourseMeetingsModel) : (Meeting) -> GenericListItemContent {
    /**
     * The bundle keys must match the ones the meeting screen reads; the list item id is the
     * meeting id.
     */
    override operator fun invoke(obj: Meeting) = GenericListItemContent(
            title = TextUtils2.localize(obj.name),
            subtitle = obj.id,
            bundle = bundleOf("MEETING_FRAGMENT_MEETING_ITEM" to obj, "MEETINGS_FRAGMENT_MEETING_ID" to obj.id, "MEETING_FRAGMENT_COURSE" to model.course)
    )
}
