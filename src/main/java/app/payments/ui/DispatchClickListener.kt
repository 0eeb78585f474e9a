/*
 * Routes a tap by an action code. Code 0 expands or collapses a remittance view's details. Any
 * other code shows a fixed invalid-state message through the navigator, using the target's
 * context.
 */
package app.payments.ui

import android.view.View
import android.view.ViewGroup
import pl.edu.up_sanok.mobilny.R
import registration.RegisterCoursesView
import utils.FragmentNavigator

class DispatchClickListener(
    private val action: Int,
    private val target: ViewGroup
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            // The target's type must match the code, or the cast throws ClassCastException.
            0 -> (target as RemittanceView).toggleDetails()

            else -> {
                val view = target as RegisterCoursesView
                val context = view.context
                val message = view.context.getString(R.string.register_for_courses_invalid_state_message)
                FragmentNavigator.showMessage(context, message)
            }
        }
    }
}
