/*
 * Lists students for an attendance screen on top of GenericListAdapter, which handles every view
 * type except 2. Type 2 rows are AttendanceItemView holders filled from each item's bundle. That
 * bundle must carry an int under "position" and a serializable UserModel under "student". Clicking
 * such a row sends the bundle to listener through ActionClickListener kind 0. The base adapter
 * gets IgnoreBundleLambda, whose handler does nothing.
 */
package attendance.ui

import android.os.Bundle
import android.view.ViewGroup
import pl.edu.velvaro.mobilny.base.adapters.GenericListAdapter
import pl.edu.velvaro.mobilny.base.adapters.GenericListItemContent
import pl.edu.velvaro.mobilny.base.adapters.ListItem
import users.UserModel

class AttendanceUserAdapter(
        values: List<ListItem>,
        val listener: ((Bundle) -> Unit)?
) : GenericListAdapter(values, IgnoreBundleLambda) {
    class UserViewHolder(val row: AttendanceItemView) : androidx.recyclerview.widget.RecyclerView.ViewHolder(row)

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): androidx.recyclerview.widget.RecyclerView.ViewHolder {
        when (type) {
            // View type 2 is the student row; the base adapter builds every other type.
            2 -> {
                val row = AttendanceItemView(parent.context)

                GenericListAdapter.applyLayoutParams(row)

                return UserViewHolder(row)
            }
            else -> {
                return super.onCreateViewHolder(parent, type)
            }
        }
    }

    override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, genPosition: Int) {
        if (holder is UserViewHolder) {
            val row = holder.row
            // Rows show as editable only when a click listener was given.
            row.setEditActive(listener != null)

            val binding = row.binding

            // Items at type 2 positions must be GenericListItemContent, or the cast throws
            // ClassCastException.
            val item = (items[genPosition] as GenericListItemContent)
            val content = item.bundle
            val position = content.getInt("position")
            val student = content.getSerializable("student") as UserModel

            // The number is the bundle's position, not the adapter index, so position 3 shows as
            // "3.".
            binding.valueText.text = "$position."
            binding.titleText.text = student.fullName

            row.setOnClickListener(ActionClickListener(0, this, content))
        } else {
            super.onBindViewHolder(holder, genPosition)

        }
    }
}
