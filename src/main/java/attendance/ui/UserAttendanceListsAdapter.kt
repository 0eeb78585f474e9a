/*
 * Adds a row type for UserAttendanceListItem to the generic adapter: those positions report view
 * type 2, get an AttendanceUserListItemView holder and are bound here, while every other position
 * goes to GenericListAdapter. Binding fills four text lines from the item's list, course unit and
 * class type. It then sets a click listener built from this adapter and the same data.
 */
package attendance.ui

import pl.edu.velvaro.mobilny.base.adapters.GenericListAdapter
import pl.edu.velvaro.mobilny.base.adapters.ListItem
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import participants.MultiOptionClickListener
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.attendance.UserAttendanceListsFragment
import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceList
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceListMode
import pl.edu.velvaro.mobilny.entities.courses.CourseUnit
import utils.DateUtils
import utils.DisplayText

/**
 * Adds UserAttendanceListItem rows to the items the base adapter already renders.
 */
class UserAttendanceListsAdapter(
    values: List<Any>,
    onListClick: (AttendanceList, CourseUnit?, LangDict?) -> Unit
) : GenericListAdapter(values, NoOpBundleHandler) {

    /**
     * Public, and this class never calls it itself.
     */
    val onListClick: (AttendanceList, CourseUnit?, LangDict?) -> Unit = onListClick

    override fun getItemViewType(position: Int): Int {
        // Type 2 must differ from every type the base class returns, or its rows would get this
        // holder.
        return if (items[position] is UserAttendanceListItem) 2 else super.getItemViewType(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 2) {
            val vh = AttendanceListViewHolder(AttendanceUserListItemView(parent.context))
            GenericListAdapter.applyLayoutParams(vh.view)
            return vh
        }

        return super.onCreateViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Other holders go to the base class. The cast below relies on only UserAttendanceListItem positions
        // yielding this holder.
        if (holder !is AttendanceListViewHolder) return super.onBindViewHolder(holder, position)

        val listItem = items[position] as UserAttendanceListItem

        val selectedList = listItem.list
        val courseUnit = listItem.courseUnit
        val classType = listItem.classType

        val view = holder.view

        view.binding.apply {
            thirdText.text = DisplayText.localize(courseUnit?.courseName)
            // joinToString uses ", ", so course C1, term T1 and class type Lab give "C1, T1, Lab,
            // " followed by the group text. A null course unit leaves two empty leading parts.
            secondText.text = listOf(
                courseUnit?.courseId.orEmpty(),
                courseUnit?.termId.orEmpty(),
                DisplayText.localize(classType),
                view.context.getString(
                    R.string.fragment_groups_list_group_text,
                    selectedList.groupNumber
                )
            ).joinToString()
            // An unparseable date leaves the text null.
            fourthText.text =
                DateUtils.parse(selectedList.date)?.time?.let { DateUtils.formatDate(it, "yyyy-MM-dd HH:mm") }
            firstText.text = view.context.getString(
                when (selectedList.mode) {
                    AttendanceListMode.INTRAMURAL -> R.string.attendance_list_mode_intramural
                    AttendanceListMode.HYBRID -> R.string.attendance_list_mode_hybrid
                    AttendanceListMode.REMOTE -> R.string.attendance_list_mode_remote
                }
            )
        }
        // A fresh listener is set on each bind, replacing the one from the row's previous item.
        view.setOnClickListener(MultiOptionClickListener(
            1,
            this,
            selectedList,
            courseUnit,
            classType
        ))
    }

    class AttendanceListViewHolder(val view: AttendanceUserListItemView) :
        RecyclerView.ViewHolder(view)
}
