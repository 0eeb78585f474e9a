/*
 * Shows a payment still to be paid as a card: a type row with an expand arrow over a detail panel.
 * The panel holds the deadline, amount, interest, total, account number, description, and pay and
 * copy buttons. The type row uses PaymentExpandClickListener and the panel uses
 * PaymentClickListener, both with code 0, so either tap lands in toggleDetails. toggleDetails
 * animates the panel open or closed, sets the arrow's spoken label to the next action and rotates
 * the arrow.
 */
package app.payments.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import pl.edu.up_sanok.mobilny.R
import utils.AnimationUtils

class ToPayPaymentCardView constructor(
    context: Context
) : RelativeLayout(context, null, 0) {

    /**
     * Kept as a field because toggleDetails passes it to the expand animation.
     */
    val cardView: CardView
    val paymentTypeContainer: LinearLayout
    val detailContainer: ConstraintLayout
    val expandButton: ImageView

    val paymentTypeText: TextView
    val deadlineText: TextView
    val amountText: TextView
    val interestLabelText: TextView
    val interestText: TextView
    val totalLabelText: TextView
    val totalText: TextView
    val accountNumberText: TextView
    val extraLabelText: TextView
    val descriptionText: TextView
    val payButton: Button
    val copyAccountButton: Button

    init {
        // Inflation must precede the lookups, which only find views it has added.
        LayoutInflater.from(context).inflate(R.layout.fragment_payment_to_pay_expandable_card, this)

        cardView = this.findViewById(R.id.paymentContainer)

        paymentTypeContainer = this.findViewById(R.id.paymentTypeContainer)
        detailContainer = this.findViewById(R.id.paymentDetailContainer)

        expandButton = paymentTypeContainer.findViewById(R.id.btnShowMoreToPayPaymentInfo)
        paymentTypeText = paymentTypeContainer.findViewById(R.id.paymentType)

        // Every detail field, including both buttons, is looked up inside the detail panel; no
        // click handling for the buttons is set here.
        deadlineText = detailContainer.findViewById(R.id.tvPaymentDeadline)
        amountText = detailContainer.findViewById(R.id.tvPaymentAmount)
        interestLabelText = detailContainer.findViewById(R.id.textViewInterest)
        interestText = detailContainer.findViewById(R.id.tvPaymentInterest)
        totalLabelText = detailContainer.findViewById(R.id.textViewTotal)
        totalText = detailContainer.findViewById(R.id.tvPaymentTotal)
        accountNumberText = detailContainer.findViewById(R.id.tvPaymentAccountNumber)
        extraLabelText = detailContainer.findViewById(R.id.textView4)
        descriptionText = detailContainer.findViewById(R.id.tvPaymentDescription)
        payButton = detailContainer.findViewById(R.id.payButton)
        copyAccountButton = detailContainer.findViewById(R.id.copyPaymentAccountNumberButton)

        // Starts with the expand label, the same one toggleDetails restores on collapse.
        expandButton.contentDescription = context.getString(R.string.accessibility_expand)

        // Code 0 makes this listener call toggleDetails on the card.
        paymentTypeContainer.setOnClickListener(PaymentExpandClickListener(this@ToPayPaymentCardView, 0))

        // Tapping the open panel collapses it too, since code 0 here also calls toggleDetails.
        detailContainer.setOnClickListener(PaymentClickListener(this@ToPayPaymentCardView, 0))
    }

    fun toggleDetails() {
        // Only GONE counts as closed, so VISIBLE and INVISIBLE both collapse.
        when (detailContainer.visibility) {
            View.GONE -> {
                AnimationUtils.expand(detailContainer, cardView)

                // With the panel opening, the arrow now offers hide.
                expandButton.contentDescription = context.getString(R.string.accessibility_hide)
            }

            else -> {
                AnimationUtils.collapse(detailContainer)

                expandButton.contentDescription = context.getString(R.string.accessibility_expand)
            }
        }

        // Outside the when, so each tap rotates the arrow once, either way.
        AnimationUtils.toggleRotation(expandButton)
    }
}
