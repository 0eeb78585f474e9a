package buildings.ui

import android.content.Context
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.meetings.ParticipantItemView
import app.meetingsignups.MeetingsAdapter
import app.payments.ui.ToChoosePlanCardView
import androidx.core.os.bundleOf
import faculties.FacultyInfo
import pl.edu.velvaro.mobilny.buildings.BuildingFragment
import pl.edu.velvaro.mobilny.entities.meetings.Meeting
import pl.edu.velvaro.mobilny.entities.meetings.MeetingParticipant
import pl.edu.velvaro.mobilny.entities.registrations.CourseRegistrationDetails
import pl.edu.velvaro.mobilny.payments.InstallmentPlansFragment
import pl.edu.velvaro.mobilny.units.UnitFragment
import registration.RegisterCoursesView
import utils.DisplayText
import utils.FragmentNavigator

/**
 * Click listener shared by several screens: [actionType] selects the action,
 * [first] and [second] carry the values that action works on.
 */
class ActionClickListener : View.OnClickListener {
    private val actionType: Int
    private val first: Any?
    private val second: Any?

    constructor(actionType: Int, first: Any?, second: Any?) {
        this.actionType = actionType
        this.first = first
        this.second = second
    }

    override fun onClick(v: View?) {
        // Each branch casts first and second to its own types, so a pair that does not match
        // actionType throws ClassCastException when the view is clicked.
        when (actionType) {
            0 -> { // Opens the unit of a building
                val faculty = first as FacultyInfo
                val fragment = second as BuildingFragment
                val unitFragment = UnitFragment()
                // This uses the same UNIT_ID key and unit screen as branch 0 of ItemClickListener.
                unitFragment.arguments = bundleOf("UNIT_ID" to faculty.id)
                FragmentNavigator.navigate(unitFragment, fragment.parentFragmentManager)
            }
            1 -> { // Shows why a participant was rejected
                val participantView = first as ParticipantItemView
                val participant = second as MeetingParticipant
                // rejectionSubstantiationMessage must be non-null here, or the !! throws
                // NullPointerException. A null substantiation is still passed through localize.
                participantView.onRejectionClick(
                    DisplayText.localize(participant.rejectionSubstantiation?.name),
                    participant.rejectionSubstantiationMessage!!
                )
            }
            2 -> { // Opens the installment plans
                val planCard = first as ToChoosePlanCardView
                val activity = second as Context
                // second is declared as Context, but it must be a FragmentActivity, or the cast
                // below fails.
                FragmentNavigator.navigate(InstallmentPlansFragment(false, planCard.item, null),
                    (activity as FragmentActivity).supportFragmentManager, true)
            }
            3 -> { // Opens a course registration
                val registrationView = first as RegisterCoursesView
                val courseRegistration = second as CourseRegistrationDetails
                registrationView.onCourseClick(bundleOf("COURSES_ITEM_VIEW_COURSE_REGISTRATION" to courseRegistration))
            }
            else -> { // Opens a meeting
                // Every actionType outside 0..3 ends up here, negative values included, so a new
                // action needs its own branch above.
                val meetingsAdapter = first as MeetingsAdapter
                val meeting = second as Meeting
                meetingsAdapter.onClick(bundleOf("MEETINGS_FRAGMENT_MEETING_ID" to meeting.id))
            }
        }
    }
}
