/*
 * Shows one user group as a card that can expand. The bind method sets the title from the
 * localized name plus any course code taken from the id. It then rebuilds the children container
 * with sorted leaf checkboxes and nested node views, and hands the check listener to each of them.
 * Whether the card starts expanded depends on whether the selected set marks the group. Tapping
 * the overlay flips that state and keeps the arrow's rotation and its accessibility text in step
 * with it.
 */
package app.listeners

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import app.bindings.CardIconBinding
import utils.DisplayText

import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.umail.usergroups.UserGroup

class GroupNodeCardView(context: Context) : FrameLayout(context) {
    val binding: CardIconBinding = CardIconBinding.inflate(
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, this,
        true
    )

    init {
        // Tapping the node toggles the list of its children
        binding.clickableOverlay.setOnClickListener {
            // This is the state after the tap: a container that is hidden now becomes visible.
            val isExpanded = binding.childrenLayout.visibility != View.VISIBLE
            binding.childrenLayout.visibility = if (isExpanded) View.VISIBLE else View.GONE
            binding.expand.rotation = if (isExpanded) 180f else 0f
            binding.expand.contentDescription =
                context.getString(if (isExpanded) R.string.accessibility_hide else R.string.accessibility_expand)
        }
    }

    @SuppressLint("SetTextI18n")
    fun bind(
        group: UserGroup,
        selectedIds: Set<String>,
        onItemCheckedListener: (id: String, checked: Boolean) -> Unit
    ) {
        // find matches anywhere in the id, and the greedy group runs up to the last ")". For
        // example, "Courses(MAT1)" gives "MAT1". An id with no match gets no second line.
        val courseCode = courseRegex.find(group.id)?.groups?.get(1)?.value
        binding.nodeName.text = DisplayText.localize(group.name) +
                if (courseCode.isNullOrEmpty()) "" else "\n$courseCode"
        // Cards are recycled, so the old children must be cleared or they would pile up on each
        // bind.
        binding.childrenLayout.removeAllViews()
        group.children.sortedWith(GroupNameComparator()).map {
            when {
                // Groups without children become checkboxes that are checked when their own id is
                // in the set. Deeper groups become nested nodes that receive the whole set.
                it.children.isEmpty() -> GroupLeafView(
                    context
                ).apply { bindGroup(it, selectedIds.contains(it.id), onItemCheckedListener) }
                else -> GroupNodeView(context).apply {
                    bindNode(
                        it,
                        selectedIds,
                        onItemCheckedListener
                    )
                }
            }
        }.forEach { binding.childrenLayout.addView(it) }
        // On every bind the expansion is reset from the selection, so a manual toggle on a
        // recycled card does not carry over.
        val isExpanded = selectedIds.isGroupSelected(group)
        binding.childrenLayout.visibility = if (isExpanded) View.VISIBLE else View.GONE
        val contentDescription =
            context.getString(if (isExpanded) R.string.accessibility_hide else R.string.accessibility_expand)
        binding.expand.apply {
            this.contentDescription = contentDescription
            rotation = if (isExpanded) 180f else 0f
        }
    }

    companion object {
        /**
         * Group 1 captures the text between "Courses(" and the final ")".
         */
        val courseRegex = "Courses\\((.*)\\)".toRegex()
    }

    class GroupNameComparator : Comparator<UserGroup> {
        override fun compare(o1: UserGroup, o2: UserGroup): Int {
            // Compares by localized display name, so the order follows the language of the display
            // text rather than the raw names.
            return compareValues(DisplayText.localize(o1.name), DisplayText.localize(o2.name))
        }
    }

}
