/*
 * Inflates the payments dashboard layout into this frame and exposes its paymentAmount text view
 * for callers to set.
 */
package app.views

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import pl.edu.up_sanok.mobilny.R

class PaymentsDashboardView(context: Context) : FrameLayout(context, null, 0) {

    val paymentAmount: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.fragment_payments_dashboard, this)

        paymentAmount = findViewById(R.id.paymentAmount)
    }
}
