package attendance.ui

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import app.meetings2.MeetingCartItemView
import app.surveys.SurveyModel
import utils.FragmentNavigator
import pl.edu.velvaro.mobilny.GroupsModule.GroupFragment
import pl.edu.velvaro.mobilny.entities.meetings.MeetingParticipant
import pl.edu.velvaro.mobilny.surveys.SurveyFragment

/**
 * one picks the action and the types two and three must have: 0 means adapter and Bundle, 1 means
 * MeetingCartItemView and MeetingParticipant, and anything else means SurveyModel and
 * SurveyFragment.
 */
class ActionClickListener(
        private val one: Int,
        private val two: Any,
        private val three: Any
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (one == 0) {
            val adapter = two as AttendanceUserAdapter
            val content = three as Bundle

            adapter.listener?.invoke(content)
        } else if (one == 1) {
            val meetingCartItemView = two as MeetingCartItemView
            val participant = three as MeetingParticipant
            meetingCartItemView.noteClickHandler?.invoke(participant.publicNotes.first().publicNote.orEmpty())
        } else {
            val survey = two as SurveyModel
            val fragment = three as SurveyFragment
            val course = survey.course
            val groupNumber = course.groupNumber
            val courseUnitId = course.courseUnitId

            // The group screen opens only when both the group number and the course unit id are
            // present. Otherwise the click does nothing.
            if (!groupNumber.isNullOrEmpty() && !courseUnitId.isNullOrEmpty()) {
                val fragmentGroup = GroupFragment().apply {
                    arguments = bundleOf(
                        "GROUP_NUMBER" to groupNumber,
                        "COURSE_UNIT_ID" to courseUnitId
                    )
                }

                FragmentNavigator.navigate(fragmentGroup, fragment.parentFragmentManager)
            }
        }
    }
}
