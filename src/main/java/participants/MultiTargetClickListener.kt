/*
 * Dispatches clicks from lists and cards to navigation or messages. Type chooses the case, and
 * target and argument are cast to that case's classes. Cases 0, 2, 4 and the default open a
 * course, user, installment plan or test folder screen. Case 1 dials a phone number, 3 passes a
 * participant to an adapter, and 5 shows a registration status. Several cases check their input
 * first and do nothing when it is null or empty.
 */
package participants

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.google.android.material.snackbar.Snackbar
import app.payments.ui.ChosenPlanCardView
import utils.ActivityLauncher
import utils.FragmentNavigator
import app.meetings.MeetingParticipantsAdapter
import registration.RegisterCoursesView as RegistrationView
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.GroupsModule.GroupFragment
import pl.edu.velvaro.mobilny.buildings.BuildingFragment
import pl.edu.velvaro.mobilny.course.CourseFragment
import pl.edu.velvaro.mobilny.entities.phones.PhoneNumber
import pl.edu.velvaro.mobilny.entities.registrations.UserRegistrationStatus
import pl.edu.velvaro.mobilny.payments.InstallmentPlansFragment
import pl.edu.velvaro.mobilny.tests.CourseTestsFragment
import pl.edu.velvaro.mobilny.userdisplay.UserDisplayFragment
import employee.tests.model.TestNodeItem as TestNode
import app.tests.nodes.FolderNodeView as TestFolderView
import users.UserModel

class MultiTargetClickListener(private val type: Int, private val target: Any?, private val argument: Any) : View.OnClickListener {

    override fun onClick(v: View) {
        when(type) {
            0 -> {
                val parent = this.target as GroupFragment
                val groupItem = this.argument as LinearLayout
                // Course and term ids come from view tags. With course "123" and an empty term, no
                // navigation happens, but the item is still set up below.
                val courseId = groupItem.getTag(R.id.course_id) as String?
                val termId = groupItem.getTag(R.id.term_id) as String?
                if (courseId != null && !courseId.isEmpty() && courseId != "" && termId != null && !termId.isEmpty() && termId != "") {
                    val courseFragment = CourseFragment()
                    val args = Bundle()
                    args.putString("COURSE_ID", courseId)
                    args.putString("TERM_ID", termId)
                    courseFragment.arguments = args

                    FragmentNavigator.navigate(courseFragment, parent.parentFragmentManager)
                }
                // Runs whether or not navigation happened.
                FragmentNavigator.setupItem(groupItem, parent.requireContext(), true)
            }
            1 -> {
                val phone = this.target as PhoneNumber
                val parent = this.argument as BuildingFragment
                // A null or empty number opens nothing.
                if (!(phone.number.isNullOrEmpty())) {
                    phone.number?.let {
                        ActivityLauncher.openPhoneNumber(parent.requireContext(), it)
                    }
                }
            }
            2 -> {
                val item = this.target as UserModel
                val fragmentManager = this.argument as FragmentManager
                val userId = item.id
                // Users with a null or empty id are not opened.
                if (userId != null && userId.length > 0) {
                    val userDisplayFragment = UserDisplayFragment()

                    userDisplayFragment.arguments = bundleOf("USER_ID" to item.id)

                    FragmentNavigator.navigate(userDisplayFragment, fragmentManager)
                }
            }
            3 -> {
                val adapter = this.target as MeetingParticipantsAdapter
                val item = this.argument
                // The argument is wrapped under a fixed key, so its class must be one bundleOf
                // accepts.
                adapter.onItemClick(bundleOf(
                    "EMPLOYEE_MEETING_PARTICIPANTS_FRAGMENT_PARTICIPANT" to item
                )
                )

            }
            4 -> {
                val item = this.target as ChosenPlanCardView
                // The context must be a FragmentActivity, because its supportFragmentManager hosts
                // the plan screen, which is added to the back stack.
                val context = this.argument as Context

                val installmentPlansFragment = InstallmentPlansFragment(true, null, item.installmentPlans)
                FragmentNavigator.navigate(installmentPlansFragment, (context as FragmentActivity).supportFragmentManager, addToBackStack = true)
            }
            5 -> {
                val currentRegistration = this.target as UserRegistrationStatus?
                val registerView = this.argument as RegistrationView
                // A null status shows nothing. Otherwise the status message chosen for the current
                // user is shown, which needs a signed-in user.
                if (currentRegistration != null) {
                    val registerStatus = UserRegistrationStatus.getValue(currentRegistration).forUser(UserModel.current()!!)
                    FragmentNavigator.showSnackbar(registerView.binding.root, registerStatus, Snackbar.LENGTH_SHORT)
                }
            }
            else -> {
                val item = this.target as TestNode
                val view = this.argument as TestFolderView
                val testsFragment = CourseTestsFragment()
                // The test screen receives the root node, the current node and a fixed folder
                // title, and it is added to the back stack.
                testsFragment.arguments = bundleOf(
                    "TEST_ROOT_NODE_ID" to item.rootNodeId,
                    "TEST_NODE_CURRENT" to item.currentNodeId,
                    "TEST_NODE_TITLE" to view.getResources().getString(R.string.fragment_test_folder_title)
                )
                FragmentNavigator.navigate(testsFragment, (view.getContext() as FragmentActivity).supportFragmentManager, addToBackStack = true)
            }
        }
    }
}
