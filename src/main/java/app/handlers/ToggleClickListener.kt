/*
 * Handles a click by integer kind. 0 opens an email from a LoginActivity, 1 expands or collapses a
 * MyEidItemView, and any other value updates a MeetingsFragment's filter with true.
 */
package app.handlers

import android.view.View
import app.cardviews.MyEidItemView
import utils.ActivityLauncher
import utils.AnimationUtils
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.LoginActivity
import pl.edu.velvaro.mobilny.seldarel.meetings.MeetingsFragment

class ToggleClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val activity = target as LoginActivity
                ActivityLauncher.sendEmail(activity, "admin@university.example")
            }
            1 -> {
                val itemView = target as MyEidItemView
                // Only GONE counts as collapsed, so an INVISIBLE container is treated as expanded
                // and gets collapsed.
                val expanded = itemView.extendedContainer.visibility != View.GONE
                val titleText = itemView.title.text
                val basic = itemView.basicContainer
                if (!expanded) {
                    AnimationUtils.expand(itemView.extendedContainer, itemView)
                    // The description names the action the next click will perform: hide after
                    // expanding, expand after collapsing.
                    basic.contentDescription =
                        "$titleText, ${itemView.getContext().getString(R.string.accessibility_hide)}"
                    // The state is also written to the bound item when one is set. With a null
                    // item, only the view changes.
                    itemView.item?.isExtended = true
                } else {
                    AnimationUtils.collapse(itemView.extendedContainer)
                    basic.contentDescription =
                        "$titleText, ${itemView.getContext().getString(R.string.accessibility_expand)}"
                    itemView.item?.isExtended = false
                }
                // The indicator rotates in both branches, so it flips on every click.
                AnimationUtils.toggleRotation(itemView.showMoreInfoView)
            }
            else -> {
                val fragment = target as MeetingsFragment
                fragment.viewModel.updateFilter(true)
            }
        }
    }
}
