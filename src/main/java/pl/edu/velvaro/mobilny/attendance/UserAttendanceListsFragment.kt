/*
 * Shows the attendance lists loaded by UserAttendanceListsViewModel in a RecyclerView, sorted by
 * date under month-and-year headers. createMainView inflates the layout into the swipe-refresh
 * container and sets binding, which recyclerView reads, so recyclerView works only after that.
 * buildItems turns the model into items, and createAdapter binds them. After loading, the view
 * scrolls to the first list no more than two hours old. Tapping a list opens AttendanceFragment
 * with the list, its course unit, class type name and group id.
 */
package pl.edu.velvaro.mobilny.attendance

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import attendance.ui.AttendanceListDateComparator
import attendance.ui.GroupId
import attendance.ui.UserAttendanceListsAdapter
import attendance.ui.UserAttendanceListsModel
import attendance.ui.UserAttendanceListItem
import bindings.AttendanceUserListsFragmentBinding
import utils.DateUtils
import utils.FragmentNavigator
import pl.edu.velvaro.mobilny.base.adapters.GroupHeader
import pl.edu.velvaro.mobilny.base.adapters.ListItem
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.base.UsosListFragment
import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceList
import pl.edu.velvaro.mobilny.entities.courses.CourseUnit
import java.util.Calendar
import java.util.TimeZone

class UserAttendanceListsFragment :
    UsosListFragment<UserAttendanceListsViewModel, UserAttendanceListsModel>(
        UserAttendanceListsViewModel::class
    ) {
    override val titleRes = R.string.attendance_list_title
    override val navigationItemId = R.id.nav_attendance
    override val emptyMessageRes = R.string.attendance_list_no_items
    /**
     * Needs an attached context, and buildItems reads entry month minus one, so the array's first
     * entry serves month 01.
     */
    private val monthNames by lazy {
        requireContext().resources.getStringArray(R.array.calendar_months_array).toList()
    }

    private lateinit var binding: AttendanceUserListsFragmentBinding

    override fun createMainView(
        inflater: LayoutInflater,
        layout: SwipeRefreshLayout?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(
            R.layout.attendance_user_lists_fragment,
            layout,
            false
        ).also { layout?.addView(it) }

        binding = AttendanceUserListsFragmentBinding.bind(view).apply {
            recyclerView.layoutManager = LinearLayoutManager(requireContext())
        }
        return binding.root
    }

    /**
     * Each list is paired with its month's header, so consecutive lists in one month share a
     * single GroupHeader instance, and a new header is made only when the month number differs
     * from the previous list's.
     */
    override fun buildItems(model: UserAttendanceListsModel): List<ListItem> {
        // Always assigned on the first pass, since lastMonth starts at -1, which no parsed month
        // equals.
        lateinit var itemHeader: GroupHeader
        var lastMonth = -1

        // Dates are read as text beginning yyyy-MM, so for 2023-10-05, substring(5..6) gives month
        // 10 and substring(0..3) gives year 2023.
        return model.lists.sortedWith(AttendanceListDateComparator()).map { list ->
            val month = list.date.substring(5..6).toInt()

            if (month != lastMonth) {
                val year = list.date.substring(0..3)
                itemHeader = GroupHeader("${monthNames[month - 1]} $year")
                lastMonth = month
            }

            // unit is null when courseUnits has no entry for the id, and the class-type lookup
            // then gets a null key.
            val unit = model.courseUnits[list.courseUnit.id]
            val classTypeName = model.classtypeIdToNameMap[unit?.classtypeId]

            UserAttendanceListItem(list, unit, classTypeName, itemHeader)
        }
    }

    override fun onElementsLoaded(itemsList: List<*>) {
        super.onElementsLoaded(itemsList)
        // Scroll to the first list that started no earlier than two hours ago
        val calendarNow = Calendar.getInstance(TimeZone.getTimeZone("Europe/Warsaw")).apply {
            add(Calendar.HOUR, -2)
        }

        // Headers and dates that DateUtils cannot parse never match, and the index in itemsList is
        // used directly as the scroll position.
        val nearestIndex = itemsList.indexOfFirst { item ->
            if (item is UserAttendanceListItem) {
                val calendar = DateUtils.parse(item.list.date)
                calendar != null && calendar >= calendarNow
            } else {
                false
            }
        }

        // With no match the list stays at the top.
        if (nearestIndex != -1) {
            recyclerView.scrollToPosition(nearestIndex)
        }
    }

    override fun createAdapter(itemsList: List<Any>) =
        UserAttendanceListsAdapter(itemsList, ::onListClick)

    override val recyclerView get() = binding.recyclerView

       /**
        * Without a course unit nothing opens, and unit.id must be non-null here or the !! throws.
        */
       private fun onListClick(list: AttendanceList, unit: CourseUnit?, classTypeName: LangDict?) {
        if (unit == null) return

        FragmentNavigator.navigate(AttendanceFragment().apply {
            arguments = bundleOf(
                "list" to list,
                "course_unit" to unit,
                "classtype_name" to classTypeName,
                "group_id" to GroupId(unit.id!!, list.groupNumber)
            )
        }, fragmentManager)
    }
}
