/*
 * Routes five click actions by kind, casting target and argument per branch: toggling an
 * attendance mode group, opening a survey, rejecting a meeting participant, showing a registration
 * status dialog and dialling a phone number. Any kind other than 0 to 3 is treated as the phone
 * case, and a wrong type for the given kind fails with ClassCastException when clicked.
 */
package attendance.ui

import android.content.Context
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.core.os.bundleOf
import surveymodels.SurveyModel
import utils.ActivityLauncher
import utils.AnimationUtils
import utils.FragmentNavigator
import app.navigation.showTwoButtonDialog
import registration.RegisterCoursesView
import app.meetings.ParticipantItemView
import users.UserModel
import pl.edu.velvaro.mobilny.attendance.AttendanceModeGroup
import pl.edu.velvaro.mobilny.base.UsosFragment
import pl.edu.velvaro.mobilny.entities.meetings.MeetingParticipant
import pl.edu.velvaro.mobilny.entities.registrations.UserRegistrationStatus
import pl.edu.velvaro.mobilny.surveys.SurveyFragment
import pl.edu.velvaro.mobilny.userdisplay.UserDisplayFragment
import pl.edu.up_sanok.mobilny.R

class SecondaryActionListener(@JvmField val kind: Int, @JvmField val target: Any?, @JvmField val argument: Any?) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val group = target as AttendanceModeGroup
                val context = argument as Context
                val binding = group.binding
                // Only GONE counts as collapsed, so any other state, INVISIBLE included, collapses
                // the list on tap.
                if (binding.itemsPresent.visibility == View.GONE) {
                    AnimationUtils.expand(binding.itemsPresent, binding.root)
                    // The content description names the next action: after expanding it reads as
                    // hide, after collapsing as expand.
                    binding.expand.contentDescription = context.getString(R.string.accessibility_hide)
                } else {
                    AnimationUtils.collapse(binding.itemsPresent)
                    binding.expand.contentDescription = context.getString(R.string.accessibility_expand)
                }
                // The arrow rotates on every tap in either direction, keeping it in step with the
                // expanded state.
                AnimationUtils.toggleRotation(binding.expand)
            }
            1 -> {
                val surveyModel = target as SurveyModel
                val fragmentManager = argument as FragmentManager
                // A null or empty survey id makes the click a no-op.
                if (!surveyModel.surveyId.isNullOrEmpty()) {
                    val surveyFragment = SurveyFragment()
                    surveyFragment.arguments = (bundleOf("SURVEY_ID" to surveyModel.surveyId))
                    FragmentNavigator.navigate(surveyFragment, fragmentManager)
                }
            }
            2 -> {
                val itemView = target as ParticipantItemView
                val participant = argument as MeetingParticipant
                // The participant id travels to the view's reject handler in a bundle under this
                // key.
                itemView.rejectParticipantClickHandler.invoke(
                    bundleOf("EMPLOYEE_MEETING_PARTICIPANTS_FRAGMENT_PARTICIPANT_ID" to participant.id)
                )
            }
            3 -> {
                val registerCoursesView = target as RegisterCoursesView
                val userRegistrationStatus = argument as UserRegistrationStatus
                // Builds the message for the current user; if UserModel.current() returns null,
                // the !! throws NullPointerException.
                registerCoursesView.binding.dialogHolder.showTwoButtonDialog(
                    UserRegistrationStatus.getValue(userRegistrationStatus).forUser(UserModel.current()!!),
                    -1
                )
            }
            else -> {
                val number = target as String
                val fragment: UsosFragment<*, *> = argument as UserDisplayFragment
                // Blank numbers are ignored; requireContext throws if the fragment is not attached
                // to a context.
                if (number.isNotBlank()) {
                    ActivityLauncher.openPhoneNumber(fragment.requireContext(), number)
                }
            }
        }
    }
}
