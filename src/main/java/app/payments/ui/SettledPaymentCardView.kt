/*
 * Shows a settled payment as a card whose type row carries an expand arrow. A detail panel lists
 * the last remittance date, amount, original debt and description. The type row tap goes to a
 * MultiMenuClickListener with code 1, while a tap on the panel goes through
 * ExpandToggleClickListener code 0 into toggleDetails. toggleDetails keeps the panel's visibility,
 * the arrow's spoken label and its rotation moving together.
 */
package app.payments.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import participants.MultiMenuClickListener
import pl.edu.up_sanok.mobilny.R
import utils.AnimationUtils

class SettledPaymentCardView constructor(
    context: Context
) : RelativeLayout(context, null, 0) {

    /**
     * Kept as a field because toggleDetails passes it to the expand animation.
     */
    val cardView: CardView
    val detailContainer: ConstraintLayout
    val expandButton: ImageView

    val paymentTypeText: TextView
    val lastRemittanceDateText: TextView
    val amountText: TextView
    val originalDebtText: TextView
    val originalAmountText: TextView
    val descriptionLabelText: TextView
    val descriptionText: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.fragment_payment_settled_expandable_card, this)

        // Inflation must come first; every lookup below searches the views it added.
        cardView = this.findViewById(R.id.paymentContainer)

        val paymentTypeContainer: LinearLayout = this.findViewById(R.id.paymentTypeContainer)
        detailContainer = this.findViewById(R.id.paymentDetailContainer)

        // The arrow and type label are looked up inside the type row, and the rest inside the
        // detail panel.
        expandButton = paymentTypeContainer.findViewById(R.id.btnShowMoreSettledPaymentInfo)
        paymentTypeText = paymentTypeContainer.findViewById(R.id.paymentType)

        lastRemittanceDateText = detailContainer.findViewById(R.id.tvLastRemittanceDate)
        amountText = detailContainer.findViewById(R.id.tvPaymentAmount)
        originalDebtText = detailContainer.findViewById(R.id.textViewOriginalDebt)
        originalAmountText = detailContainer.findViewById(R.id.tvPaymentOriginalAmount)
        descriptionLabelText = detailContainer.findViewById(R.id.paymentDescriptionText)
        descriptionText = detailContainer.findViewById(R.id.tvPaymentDescription)

        expandButton.contentDescription = context.getString(R.string.accessibility_expand)

        paymentTypeContainer.setOnClickListener(MultiMenuClickListener(this@SettledPaymentCardView, 1))

        // Code 0 makes the listener call toggleDetails on this card, so tapping the open details
        // collapses them.
        detailContainer.setOnClickListener(ExpandToggleClickListener(this@SettledPaymentCardView, 0))
    }

    /**
     * Sets the whole card's spoken description; null clears it.
     */
    fun setAccessibilityTitle(paymentTitle: String?) {
        contentDescription = paymentTitle
    }

    fun toggleDetails() {
        // Only GONE is treated as collapsed, so an INVISIBLE panel takes the collapse path.
        when (detailContainer.visibility) {
            View.GONE -> {
                // The card view is passed alongside the panel being expanded.
                AnimationUtils.expand(detailContainer, cardView)

                expandButton.contentDescription = context.getString(R.string.accessibility_hide)
            }

            else -> {
                AnimationUtils.collapse(detailContainer)

                expandButton.contentDescription = context.getString(R.string.accessibility_expand)
            }
        }

        // Called on both paths, so one tap rotates the arrow once, whichever way the panel moves.
        AnimationUtils.toggleRotation(expandButton)
    }
}
