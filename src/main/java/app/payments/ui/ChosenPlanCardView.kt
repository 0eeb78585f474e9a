/*
 * Builds a card for a payment type whose plan is already chosen. It inflates the shared plan-card
 * layout into itself and keeps the type label. A tap on the type row goes to a
 * MultiTargetClickListener built with code 4, this card and its context.
 */
package app.payments.ui

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import participants.MultiTargetClickListener
import installments.InstallmentPlan
import paymentplans.PaymentTypeItem
import pl.edu.up_sanok.mobilny.R

class ChosenPlanCardView constructor(
    context: Context
) : RelativeLayout(context, null, 0) {

    /**
     * Starts null and has to be assigned after construction; until then installmentPlans is also
     * null.
     */
    var item: PaymentTypeItem? = null

    /** The plans of the payment, opened by a tap. */
    val installmentPlans: List<InstallmentPlan>?
        get() = item?.installmentPlans

    val paymentTypeText: TextView

    init {
        // Inflation has to come first, because the lookups below only search the views it adds.
        LayoutInflater.from(context).inflate(R.layout.fragment_payments_plan_to_choose_or_chosen_card, this)
        val paymentTypeContainer: LinearLayout = findViewById(R.id.paymentTypeContainer)
        paymentTypeText = paymentTypeContainer.findViewById(R.id.paymentType)

        // The listener gets the card itself, so it sees whatever item holds at tap time.
        paymentTypeContainer.setOnClickListener(MultiTargetClickListener(4, this@ChosenPlanCardView, context))
    }
}
