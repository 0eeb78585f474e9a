/*
 * Builds a card for a payment plan still to be chosen, using the same layout as the chosen-plan
 * card and keeping its type label. Taps on the type row go to an ActionClickListener built with
 * code 2, this card and its context.
 */
package app.payments.ui

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import buildings.ui.ActionClickListener
import paymentplans.PaymentPlanItem
import pl.edu.up_sanok.mobilny.R

class ToChoosePlanCardView constructor(
    context: Context
) : RelativeLayout(context, null, 0) {

    /**
     * Null until assigned after construction; the tap listener receives this card and can read it.
     */
    var item: PaymentPlanItem? = null

    val paymentTypeText: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.fragment_payments_plan_to_choose_or_chosen_card, this)
        val paymentTypeContainer: LinearLayout = findViewById(R.id.paymentTypeContainer)
        paymentTypeText = paymentTypeContainer.findViewById(R.id.paymentType)

        // The card passes itself, so the listener sees the item current at tap time.
        paymentTypeContainer.setOnClickListener(ActionClickListener(2, this@ToChoosePlanCardView, context))
    }
}
