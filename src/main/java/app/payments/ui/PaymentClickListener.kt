/*
 * Handles a tap by code. Code 0 toggles the details of a to-pay payment card. Any other code
 * switches the meetings fragment's view model to upcoming meetings only.
 */
package app.payments.ui

import android.view.View
import pl.edu.velvaro.mobilny.registrations.meetings.MeetingsFragment

class PaymentClickListener(
    private val target: Any,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                (target as ToPayPaymentCardView).toggleDetails()
            }

            else -> {
                val fragment = target as MeetingsFragment
                // Always passes true, so this listener never turns the filter back off.
                fragment.viewModel.setOnlyUpcoming(true)
            }
        }
    }
}
