/*
 * Routes a click to one of three handlers chosen by the integer type, casting target and item to
 * what that handler needs. Type 0 passes a list item's bundle to a participants adapter. Type 1
 * shows a short snackbar with the status label for the current user. Any other type opens the
 * cart.
 */
package app.meetings

import android.view.View
import app.meetingsignups.MeetingsCartModel
import utils.FragmentNavigator
import pl.edu.velvaro.mobilny.base.adapters.GenericListItemContent
import pl.edu.velvaro.mobilny.entities.registrations.UserRegistrationStatus
import pl.edu.velvaro.mobilny.registrations.meetings.MeetingsCartFragment
import registration.RegisterCoursesView
import users.UserModel
import com.google.android.material.snackbar.Snackbar

class ActionClickListener(val type: Int, val target: Any, val item: Any) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (type) {
            0 -> (target as MeetingParticipantsAdapter).onItemClick((item as GenericListItemContent).bundle)

            1 -> {
                val coursesView = target as RegisterCoursesView
                val status = item as UserRegistrationStatus
                val root = coursesView.binding.root
                val labels = UserRegistrationStatus.getValue(status)
                // A missing current user throws here. A target or item of the wrong type for the
                // code fails its cast.
                val currentUser = UserModel.Factory.current()!!
                FragmentNavigator.showSnackbar(root, labels.forUser(currentUser), Snackbar.LENGTH_SHORT)
            }

            else -> (target as MeetingsCartFragment).showCart(item as MeetingsCartModel, true)
        }
    }

}
