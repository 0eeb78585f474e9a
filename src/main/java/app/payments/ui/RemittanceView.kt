/*
 * Renders one remittance as a header row with a date and an expand arrow, above a collapsible
 * detail panel. The panel holds the amount, description and remaining balance. Header taps go to
 * an ExpandClickListener with code 2. Panel taps go through DispatchClickListener code 0 back to
 * toggleDetails, which animates the panel, swaps the arrow's spoken label and rotates the arrow.
 */
package app.payments.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import attendance.ui.ExpandClickListener
import pl.edu.up_sanok.mobilny.R
import utils.AnimationUtils

class RemittanceView constructor(
    context: Context
) : RelativeLayout(context, null, 0) {

    val headerContainer: RelativeLayout
    val dateText: TextView
    val expandButton: ImageView
    val detailContainer: ConstraintLayout
    val amountText: TextView
    val descriptionText: TextView
    val remainingLabelText: TextView
    val remainingText: TextView

    init {
        // Inflation must run before any lookup, since the lookups only find views it adds.
        LayoutInflater.from(context).inflate(R.layout.fragment_payments_remittance, this)

        // Lookups are scoped to each container, so ids are searched only among its children.
        headerContainer = this.findViewById(R.id.remittanceHeaderContainer)
        dateText = headerContainer.findViewById(R.id.tvRemittanceDate)
        expandButton = headerContainer.findViewById(R.id.btnShowMoreRemittanceInfo)

        detailContainer = this.findViewById(R.id.remittanceDetailContainer)
        amountText = detailContainer.findViewById(R.id.tvRemittanceAmount)
        descriptionText = detailContainer.findViewById(R.id.tvRemittanceDescription)
        remainingLabelText = detailContainer.findViewById(R.id.remittanceRemainingText)
        remainingText = detailContainer.findViewById(R.id.tvRemittanceRemaining)

        // Starts with the expand label, the same one toggleDetails restores when collapsing.
        expandButton.contentDescription = context.getString(R.string.accessibility_expand)

        headerContainer.setOnClickListener(ExpandClickListener(this@RemittanceView, 2))

        // Tapping the open panel collapses it again through toggleDetails.
        detailContainer.setOnClickListener(DispatchClickListener(0, this@RemittanceView))
    }

    fun toggleDetails() {
        // GONE is the only collapsed state, so an INVISIBLE panel is treated as open and
        // collapsed.
        when (detailContainer.visibility) {
            View.GONE -> {
                AnimationUtils.expand(detailContainer, headerContainer)

                // The label names the next action, so an open panel offers hide.
                expandButton.contentDescription = context.getString(R.string.accessibility_hide)
            }

            else -> {
                AnimationUtils.collapse(detailContainer)

                expandButton.contentDescription = context.getString(R.string.accessibility_expand)
            }
        }

        // Outside the when, so every tap rotates the arrow exactly once.
        AnimationUtils.toggleRotation(expandButton)
    }
}
