package attendance.ui

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.umail.UsosMailSendMessageToUnitFragment
import pl.edu.velvaro.mobilny.umail.UsosMailUnitSelectFragment
import utils.AnimationUtils
import app.meetingsignups.MeetingCartItemView
import surveymodels.SurveyModel
import utils.FragmentNavigator
import pl.edu.velvaro.mobilny.GroupsModule.GroupFragment
import pl.edu.velvaro.mobilny.entities.meetings.MeetingParticipant
import pl.edu.velvaro.mobilny.surveys.SurveyFragment

/**
 * kind picks the action and the types target and argument must have: 0 means adapter and Bundle, 1 means
 * MeetingCartItemView and MeetingParticipant, and anything else means SurveyModel and
 * SurveyFragment. The two-argument form (target, inputType): 0 toggles the details of an
 * attendance summary card; any other value opens the unit selection of a mail fragment.
 */
class ActionClickListener(
        private val kind: Int,
        private val target: Any,
        private val argument: Any
) : View.OnClickListener {
    constructor(target: Any, inputType: Int) : this(TARGET_FIRST + inputType, target, Unit)

    override fun onClick(v: View?) {
        if (kind == TARGET_FIRST) {
            // Type 0 requires target to be an AttendanceSummaryView, and any other type
            // requires UsosMailSendMessageToUnitFragment; otherwise the cast throws
            // ClassCastException.
            val binding = (target as AttendanceSummaryView).binding
            if (binding.groupDetails.visibility != View.VISIBLE) {
                binding.btnExpand.contentDescription = target.context.getString(R.string.accessibility_hide)
                AnimationUtils.expand(binding.groupDetails)
            } else {
                AnimationUtils.collapse(binding.groupDetails)
                binding.btnExpand.contentDescription = target.context.getString(R.string.accessibility_expand)
            }
            // The expand icon rotates on every click, whichever branch ran.
            AnimationUtils.toggleRotation(binding.btnExpand)
        } else if (kind > TARGET_FIRST) {
            val fragment = target as UsosMailSendMessageToUnitFragment
            FragmentNavigator.navigate(UsosMailUnitSelectFragment(), fragment.parentFragmentManager)
        } else if (kind == 0) {
            val adapter = target as AttendanceUserAdapter
            val content = argument as Bundle

            adapter.listener?.invoke(content)
        } else if (kind == 1) {
            val meetingCartItemView = target as MeetingCartItemView
            val participant = argument as MeetingParticipant
            meetingCartItemView.noteClickHandler?.invoke(participant.publicNotes!!.first().publicNote.orEmpty())
        } else {
            val survey = target as SurveyModel
            val fragment = argument as SurveyFragment
            val course = survey.course!!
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

    private companion object {
        /** Kinds of the two-argument form start here, after those of the three-argument one. */
        const val TARGET_FIRST = 100
    }
}
