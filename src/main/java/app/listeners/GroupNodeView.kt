/*
 * Renders one group as an expandable card: a localized label, a dropdown arrow and a container
 * holding one view per child group. Children without children of their own become GroupLeafView
 * checkboxes; the rest become nested GroupNodeView instances bound recursively, so a whole tree is
 * built from one bindNode call. Tapping the overlay toggles the container, and bindNode opens it
 * initially only when the group or a descendant is selected.
 */
package app.listeners

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.bindings.ConstraintCardBinding
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.umail.usergroups.UserGroup
import utils.DisplayText
import androidx.viewbinding.ViewBindings
import kotlin.comparisons.compareValues

class GroupNodeView(context: Context) : FrameLayout(context, null, 0) {
    val binding: ConstraintCardBinding

    init {
        val view = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(R.layout.usosmail_usergroups_node, this, false)
        addView(view)
        // Each required child view is looked up by id; a missing one aborts construction with a
        // NullPointerException naming that id.
        val childrenLayout = ViewBindings.findChildViewById<View>(view, R.id.childrenLayout) as LinearLayout?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.childrenLayout)
            )
        val clickableOverlay = ViewBindings.findChildViewById<View>(view, R.id.clickableOverlay)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.clickableOverlay)
            )
        val dropdownArrow = ViewBindings.findChildViewById<View>(view, R.id.dropdownArrow) as ImageView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.dropdownArrow)
            )
        val nodeName = ViewBindings.findChildViewById<View>(view, R.id.nodeName) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.nodeName)
            )
        binding = ConstraintCardBinding(
            view as ConstraintLayout,
            childrenLayout,
            clickableOverlay,
            dropdownArrow,
            nodeName
        )

        binding.clickableOverlay.setOnClickListener {
            // Only GONE counts as closed, so a container that is VISIBLE or INVISIBLE is hidden by
            // the tap.
            val shouldOpen = binding.container.visibility == View.GONE
            binding.container.visibility = if (shouldOpen) View.VISIBLE else View.GONE
            val description = if (shouldOpen)
                context.getString(R.string.accessibility_hide)
            else
                context.getString(R.string.accessibility_expand)

            binding.icon.contentDescription = description
            // The arrow points up at 180 degrees while open, and the description switches to the
            // hide text to match.
            binding.icon.rotation = if (shouldOpen) 180f else 0f
        }
    }

    fun bindNode(
        group: UserGroup,
        selectedIds: Set<String>,
        onItemCheckedListener: (String, Boolean) -> Unit
    ) {
        binding.label.text = DisplayText.localize(group.name)
        // Clears children from any earlier bind so rebinding the same view does not stack
        // duplicates.
        binding.container.removeAllViews()

        // Every child gets the same selected id set and callback, so checkbox states and toggles
        // work at any depth.
        group.children
            .sortedWith(GroupNameComparator())
            .map { child ->
                if (child.children.isEmpty())
                    GroupLeafView(context).apply {
                        bindGroup(child, selectedIds.contains(child.id), onItemCheckedListener)
                    }
                else
                    GroupNodeView(context).apply {
                        bindNode(child, selectedIds, onItemCheckedListener)
                    }
            }
            .forEach(binding.container::addView)

        // For example, a group with no selected id of its own but a selected grandchild still
        // opens, because isGroupSelected searches all descendants.
        val shouldOpen = selectedIds.isGroupSelected(group)
        binding.container.visibility = if (shouldOpen) View.VISIBLE else View.GONE
        val description = if (shouldOpen)
            context.getString(R.string.accessibility_hide)
        else
            context.getString(R.string.accessibility_expand)

        binding.icon.contentDescription = description
        binding.icon.rotation = if (shouldOpen) 180f else 0f
    }

    companion object {
        const val initialDepth = 0
    }

    class GroupNameComparator : Comparator<UserGroup> {
        /**
         * Compares localized names with String ordering, which goes by character code and is case
         * sensitive, so "Zeta" sorts before "alpha".
         */
        override fun compare(a: UserGroup, b: UserGroup) = compareValues(DisplayText.localize(a.name), DisplayText.localize(b.name))
    }
}
