/*
 * Handles menu clicks for several views through one listener: type picks the action and owner is
 * cast to the class it needs. Type 0 adds group meetings to a calendar, 1 toggles payment details,
 * 2 reports a missing active programme, and any other value toggles test node details.
 */
package participants

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.Snackbar
import app.payments.ui.SettledPaymentCardView
import kotlinx.coroutines.launch
import utils.FragmentNavigator
import utils.AnimationUtils
import registration.RegisterCoursesView as RegistrationView
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.GroupsModule.GroupFragment
import pl.edu.velvaro.mobilny.tests.views.TestNodeInfoView

class MultiMenuClickListener (private val owner: Any, private val type: Int)
    : View.OnClickListener {
    override fun onClick(v: View?) {
        when(type) {
            0 -> {
                val groupFragment = this.owner as GroupFragment
                // Runs in the fragment's lifecycleScope, so the calendar work is cancelled when
                // that lifecycle is destroyed. The default showFeedback asks for confirmation
                // first.
                groupFragment.lifecycleScope.launch {
                    groupFragment.addMeetingsToCalendar()
                }
            }
            1 -> {
                val paymentItemView = this.owner as SettledPaymentCardView
                paymentItemView.toggleDetails()
            }
            2 -> {
                val registerView = this.owner as RegistrationView
                FragmentNavigator.showSnackbar(
                    registerView.binding.root,
                    registerView.getContext().getString(
                        R.string.register_for_courses_register_no_active_programme
                    ),
                    Snackbar.LENGTH_LONG
                )
            }
            else -> {
                val unitNodeInfoView = this.owner as TestNodeInfoView
                // Only GONE is treated as collapsed. The node view itself is passed to expand as
                // the container.
                if (unitNodeInfoView.details.visibility == View.GONE) {
                    AnimationUtils.expand(unitNodeInfoView.details, unitNodeInfoView)
                } else {
                    AnimationUtils.collapse(unitNodeInfoView.details)
                }
                AnimationUtils.toggleRotation(unitNodeInfoView.arrow)
            }
        }
    }
}
