/*
 * Adapter for the recipient list. It adds view types for selected users, typed email addresses,
 * course and exam group cards and custom group checkboxes to GenericListAdapter, and passes any
 * other item type to the base class. Each view type code returned by getItemViewType must map to
 * the holder built in onCreateViewHolder, because onBindViewHolder picks its branch by holder type
 * and then casts the item. The selected id sets are read when each row binds. Every kind of row
 * reports clicks, deletions or checks through its own callback.
 */
package app.listeners

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import pl.edu.velvaro.mobilny.base.adapters.GenericListAdapter
import pl.edu.velvaro.mobilny.base.adapters.ListItem

class RecipientGroupsAdapter(

    items: List<*>,
    val selectedCourseGroupIds: Set<String>,
    val selectedExamGroupIds: Set<String>,
    val selectedCustomGroupIds: Set<String>,
    val onUserClickListener: (String) -> Unit,
    val onUserDeleteListener: (String) -> Unit,
    val onEmailDeleteListener: (String) -> Unit,
    val onPrimaryGroupCheckedListener: (id: String, checked: Boolean) -> Unit,
    val onExamGroupCheckedListener: (id: String, checked: Boolean) -> Unit,
    val onCustomGroupCheckedListener: (id: String, checked: Boolean) -> Unit
) : GenericListAdapter(items, BundleNoOpFunction) {

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return when {
            // Codes 5 to 9 must stay equal to the cases in onCreateViewHolder, or the cast in
            // onBindViewHolder fails.
            item is SelectedUserItem -> 5
            item is SelectedEmailItem -> 6
            item is CoursePrimaryGroupItem -> 7
            item is ExamGroupsItem -> 8
            item is CustomGroupItem -> 9
            else -> super.getItemViewType(position)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        when (holder) {
            is UserHolder -> {
                // The item cast is safe only while type 5 always produces a UserHolder.
                val user = (item as SelectedUserItem).model
                holder.view.apply {
                    setUser(user)
                    setOnClickListener { onUserClickListener(user.id) }
                    setOnDeleteClickListener { onUserDeleteListener(user.id) }
                }
            }
            is EmailHolder -> {
                // A typed address reuses the user row view but gets only a delete action and no
                // click action.
                val email = (item as SelectedEmailItem).email
                holder.view.apply {
                    setEmail(email)
                    setOnDeleteClickListener { onEmailDeleteListener(email) }
                }
            }
            is CoursePrimaryGroupHolder -> {
                val group = (item as CoursePrimaryGroupItem).group
                // Course and exam groups share GroupNodeCardView but use separate selected sets and
                // listeners, so their checks stay apart.
                holder.view.bind(group, selectedCourseGroupIds, onPrimaryGroupCheckedListener)
            }
            is ExamGroupHolder -> {
                val group = (item as ExamGroupsItem).group
                holder.view.bind(group, selectedExamGroupIds, onExamGroupCheckedListener)
            }
            is CustomGroupHolder -> {
                val group = (item as CustomGroupItem).group
                // The checked state comes from the id set at bind time, not from the row's earlier
                // state.
                val checked = selectedCustomGroupIds.contains(group.id)
                holder.view.apply {
                    binding.checkBox.text = group.name
                    // The group that the row showed before hears nothing of this one's state.
                    binding.checkBox.setOnCheckedChangeListener(null)
                    binding.checkBox.isChecked = checked
                    // The fresh listener is attached only after isChecked is set, so it reports
                    // only changes the user makes.
                    binding.checkBox.setOnCheckedChangeListener(
                        CustomGroupCheckListener(
                            onCustomGroupCheckedListener,
                            group
                        )
                    )
                }
            }
            else -> super.onBindViewHolder(holder, position)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            5 -> UserHolder(SelectedUserView(parent.context).also { GenericListAdapter.applyLayoutParams(it) })
            // Email rows reuse SelectedUserView, so they fill it through setEmail instead of
            // setUser.
            6 -> EmailHolder(SelectedUserView(parent.context).also { GenericListAdapter.applyLayoutParams(it) })
            7 -> CoursePrimaryGroupHolder(GroupNodeCardView(parent.context).also { GenericListAdapter.applyLayoutParams(it) })
            8 -> ExamGroupHolder(GroupNodeCardView(parent.context).also { GenericListAdapter.applyLayoutParams(it) })
            // Custom groups are flat, so they use a single leaf checkbox instead of a card.
            9 -> CustomGroupHolder(GroupLeafView(parent.context).also { GenericListAdapter.applyLayoutParams(it) })
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    class UserHolder(val view: SelectedUserView) : RecyclerView.ViewHolder(view)

    class EmailHolder(val view: SelectedUserView) : RecyclerView.ViewHolder(view)

    class CoursePrimaryGroupHolder(val view: GroupNodeCardView) : RecyclerView.ViewHolder(view)

    class ExamGroupHolder(val view: GroupNodeCardView) : RecyclerView.ViewHolder(view)

    class CustomGroupHolder(val view: GroupLeafView) : RecyclerView.ViewHolder(view)

}
