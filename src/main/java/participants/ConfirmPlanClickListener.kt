package participants

import android.view.View
import models.CourseContent
import pl.edu.velvaro.mobilny.GroupsModule.GroupFragment
import pl.edu.velvaro.mobilny.GroupsModule.viewmodels.GroupViewModel
import utils.ActivityLauncher
import utils.DateUtils
import utils.TextUtils2

/** A meeting's calendar button (the meeting in the view's tag): adds it in the calendar app. */
class ConfirmPlanClickListener(private val fragment: GroupFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val meeting = view.tag as CourseContent.Meeting
        val group = (fragment.viewModel as GroupViewModel).group.value
        ActivityLauncher.addCalendarEvent(
            "${TextUtils2.localize(group?.courseName)} - ${TextUtils2.localize(group?.classType)}",
            "${TextUtils2.localize(meeting.room?.buildingName)} - ${meeting.room?.roomNumber}",
            DateUtils.parse(meeting.startTime)!!.timeInMillis, DateUtils.parse(meeting.endTime)!!.timeInMillis,
            fragment.requireContext()
        )
    }
}
