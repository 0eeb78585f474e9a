/*
 * Binds one filter chip view for a participant list type.
 */
package app.meetings

import android.view.View
import app.groups.GroupClickListener
import pl.edu.velvaro.mobilny.seldarel.meetings.MeetingParticipantsFragment
import pl.edu.velvaro.mobilny.entities.meetings.ListType

class ParticipantFilterBinder(
    private val filterHolder: MeetingParticipantsModel,
    private val fragment: MeetingParticipantsFragment
) : (View, ListType) -> Unit {
    override operator fun invoke(v: View, listType: ListType) {
        // Selection reflects the holder's filter only at bind time. It changes only when this
        // binder runs again.
        v.isSelected = filterHolder.filter == listType
        v.setOnClickListener(GroupClickListener(2, fragment, listType))
    }
}
