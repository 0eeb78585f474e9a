/*
 * Handles expand and collapse taps. Code 0 toggles a to-pay payment card. Any other code animates
 * a points node view's details, passing its container as a second argument when expanding, updates
 * the arrow's spoken label and rotates the arrow.
 */
package app.payments.ui

import android.view.View
import android.widget.RelativeLayout
import app.tests.nodes.PointsNodeView
import pl.edu.up_sanok.mobilny.R
import utils.AnimationUtils

class PaymentExpandClickListener(
    private val target: RelativeLayout,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                (target as ToPayPaymentCardView).toggleDetails()
            }

            else -> {
                val nodeView = target as PointsNodeView
                val showMoreButton = nodeView.arrow
                // Only GONE opens the details; any other visibility collapses them.
                when (nodeView.details.visibility) {
                    View.GONE -> {
                        AnimationUtils.expand(nodeView.details, nodeView.container)
                        showMoreButton.contentDescription = nodeView.context.getString(R.string.accessibility_hide)
                        // Runs only on the expanding path.
                        nodeView.onExpand()
                    }

                    else -> {
                        AnimationUtils.collapse(nodeView.details)
                        showMoreButton.contentDescription = nodeView.context.getString(R.string.accessibility_expand)
                    }
                }

                // Shared by both branches, so the arrow turns once per tap.
                AnimationUtils.toggleRotation(showMoreButton)
            }
        }
    }
}
