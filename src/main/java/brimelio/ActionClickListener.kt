/*
 * Handles clicks for several screens in one listener, with kind picking the action: resetting the
 * document code input, adding attendance, expanding or collapsing a list section, toggling the
 * points editor's panel, or opening course registration. Each branch casts target to its own type,
 * so a mismatched pair throws ClassCastException on click.
 */
package brimelio

import android.view.View

import attendance.ui.AttendanceListAdapter

import androidx.core.os.bundleOf

import registration.CourseRegistrationHolder

import com.google.android.material.snackbar.Snackbar

import employee.tests.ui.EditPointsView

import utils.AnimationUtils
import utils.FragmentNavigator

import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.administrativedocs.ReceiveAdministrativeDocumentFragment

import expandable.ExpandableListAdapter
import pl.edu.velvaro.mobilny.base.adapters.GenericListItemContent
import expandable.SectionItem

class ActionClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            // Empties the input, reloads, announces that a new code was sent and drops any error
            // left from an earlier attempt.
            0 -> with(target as ReceiveAdministrativeDocumentFragment) {
                FragmentNavigator.hideKeyboard(binding.root)
                binding.inputField.text.clear()
                viewModel.load()
                FragmentNavigator.showSnackbar(binding.root,
                    R.string.fragment_administrative_document_receive_new_code_sent,
                    Snackbar.LENGTH_SHORT
                )
                binding.inputField.error = null
            }
            1 -> {
                val adapter = target as AttendanceListAdapter
                adapter.onAddClick.invoke()
            }
            2 -> with(target as ExpandableListAdapter.ExpandableViewHolder) {
                // visibleIndices maps a visible position to its index in items
                val position = bindingAdapterPosition
                val expanded = outer.expandedSections.contains(outer.visibleIndices[position])
                if (expanded) {
                    val start = outer.visibleIndices[position] + 1
                    var end = start
                    // Children run from the header to the next SectionItem; with the header at
                    // items index 3 and children at 4 and 5, two rows are removed at position + 1
                    // and the range (position + 1, 2) is reported.
                    while (end < outer.items.size && outer.items[end] !is SectionItem) {
                        outer.visibleItems.removeAt(position + 1)
                        outer.visibleIndices.removeAt(position + 1)
                        ++end
                    }
                    val removed = end - start
                    outer.notifyItemRangeRemoved(position + 1, removed)
                    // Only rows after position were removed, so visibleIndices[position] still
                    // names this header.
                    outer.expandedSections.remove(outer.visibleIndices[position])
                } else {
                    val start = outer.visibleIndices[position] + 1
                    var end = start
                    // Each following GenericListItemContent goes into both visible lists after the
                    // header, paired with its items index; children 4 and 5 land at position + 1
                    // and position + 2.
                    while (end < outer.items.size && outer.items[end] is GenericListItemContent) {
                        outer.visibleItems.add(position + end - start + 1, outer.items[end])
                        outer.visibleIndices.add(position + end - start + 1, end)
                        end += 1
                    }
                    val added = end - start
                    outer.notifyItemRangeInserted(position + 1, added)
                    outer.expandedSections.add(outer.visibleIndices[position])
                }
                val arrow = arrowView
                // expanded is the state before the click, so collapsing turns the arrow to 0
                // degrees and expanding to 180.
                if (expanded) arrow?.animate()?.setDuration(150)?.rotation(0F)
                else arrow?.animate()?.setDuration(150)?.rotation(180F)
            }
            3 -> with(target as EditPointsView) {
                updateStateFromInputs()
                // A GONE container counts as collapsed, so the click expands it; the description
                // names the next action.
                if (extendedContainer.visibility == View.GONE) {
                    AnimationUtils.expand(extendedContainer, cardContainer)
                    showMoreInfoButton.contentDescription = context.getString(R.string.accessibility_hide)
                    currentState.expanded = true
                } else {
                    AnimationUtils.collapse(extendedContainer)
                    showMoreInfoButton.contentDescription = context.getString(R.string.accessibility_expand)
                    currentState.expanded = false
                }
                AnimationUtils.toggleRotation(showMoreInfoButton)
            }
            else -> with(target as CourseRegistrationHolder) {
                onNavigate.invoke(
                    bundleOf("CART_ITEM_COURSE_REGISTRATION" to cartItem)
                )
            }
        }
    }
}
