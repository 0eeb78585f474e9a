/*
 * Handles taps that expand or collapse a detail area. Code 0 hands the work to a settled payment
 * card. Any other code drives a test node view directly: it animates its details container,
 * updates the show-more button's spoken label and rotates the button.
 */
package app.payments.ui

import android.view.View
import android.widget.RelativeLayout
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.tests.views.TestNodeInfoView
import utils.AnimationUtils

class ExpandToggleClickListener(
    private val target: RelativeLayout,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                (target as SettledPaymentCardView).toggleDetails()
            }

            else -> {
                val nodeView = target as TestNodeInfoView
                val showMoreButton = nodeView.showMoreButton
                // Only GONE counts as collapsed, so VISIBLE or INVISIBLE both take the collapse
                // branch.
                when (nodeView.detailsContainer.visibility) {
                    View.GONE -> {
                        AnimationUtils.expand(nodeView.detailsContainer, nodeView)
                        showMoreButton.contentDescription = nodeView.context.getString(R.string.accessibility_hide)
                        // Called only on the expanding path; collapsing has no matching callback.
                        nodeView.onExpanded()
                    }

                    else -> {
                        AnimationUtils.collapse(nodeView.detailsContainer)
                        showMoreButton.contentDescription = nodeView.context.getString(R.string.accessibility_expand)
                    }
                }

                // Runs in both branches, so each tap flips the button once, in step with the
                // visibility change.
                AnimationUtils.toggleRotation(showMoreButton)
            }
        }
    }
}
