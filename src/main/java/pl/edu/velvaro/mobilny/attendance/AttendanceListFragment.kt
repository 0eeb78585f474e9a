/*
 * Lists the attendance lists of one class group. Above the lists are three fixed rows: a header,
 * an add-from-timetable row and a summary row. AttendanceListAdapter gets one click handler for
 * each action, and each handler holds this fragment. The handlers call back into createList,
 * deleteList, chooseOption, reloadList and showError.
 */
package pl.edu.velvaro.mobilny.attendance

import attendance.ui.AddFromTimetableClickHandler
import attendance.ui.AddItemClickHandler
import attendance.ui.AttendanceListAdapter
import attendance.ui.DeleteClickHandler
import attendance.ui.GroupId
import attendance.ui.ItemClickHandler
import attendance.ui.ListSummaryItem
import attendance.ui.ListsAddFromTimetableItem
import attendance.ui.ListsHeaderItem
import attendance.ui.ListsItem
import attendance.ui.LongClickHandler
import attendance.ui.SummaryClickHandler
import attendance.ui.createListFromTimetable
import attendance.ui.deleteAttendanceListCoroutine
import com.google.android.material.snackbar.Snackbar
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.base.UsosFragment
import pl.edu.velvaro.mobilny.base.UsosListFragment
import pl.edu.velvaro.mobilny.base.adapters.ListItem
import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceList
import pl.edu.velvaro.mobilny.entities.courses.CourseUnit
import ui.Messages
import utils.FragmentNavigator

/**
 * The attendance lists of one class group (arguments "course_unit_id", "group_number"), newest
 * first, under the group's header, the add-from-timetable row and the summary button.
 */
class AttendanceListFragment : UsosListFragment<AttendanceListViewModel, AttendanceListsModel>(AttendanceListViewModel::class) {
    override val titleRes = R.string.attendance_list_title
    override val navigationItemId = R.id.nav_attendance
    override val emptyMessageRes = R.string.attendance_list_no_items

    /**
     * The group is the view model's key, so it is known before any data loads.
     */
    val groupId: GroupId
        get() = viewModel.key
    /**
     * Null until the first model has loaded; classTypeName below works the same way.
     */
    val courseUnit: CourseUnit?
        get() = viewModel.model.value?.courseUnit
    val classTypeName: LangDict?
        get() = viewModel.model.value?.classTypeName

    override fun buildItems(model: AttendanceListsModel): List<Any> =
        listOf(ListsHeaderItem(model.courseUnit, model.groupId, model.classTypeName),
            ListsAddFromTimetableItem(model.groupId), ListSummaryItem(model.groupId)) +
            model.entries.values.sortedByDescending { it.date }.map { ListsItem(it, null) }

    @Suppress("UNCHECKED_CAST")
    override fun createAdapter(elements: List<Any>) = AttendanceListAdapter(elements as List<ListItem>,
        AddItemClickHandler(this), AddFromTimetableClickHandler(this), SummaryClickHandler(this),
        ItemClickHandler(this), LongClickHandler(this), DeleteClickHandler(this))

    suspend fun createList() = createListFromTimetable(this)

    suspend fun deleteList(list: AttendanceList) = deleteAttendanceListCoroutine(list)

    /** The value of the option the user picks, or null when the choice is dismissed. */
    suspend fun chooseOption(options: List<Pair<String, String>>): String? = FragmentNavigator.pickOption(
        childFragmentManager, "", options.map { it.second }.toTypedArray(), options.map { it.first }.toTypedArray())

    fun reloadList() = reload()

    fun showError(error: Throwable) {
        // The view state is updated before the message is shown, then the error's message, or the
        // generic response-error text, appears in a Snackbar.
        UsosFragment.updateViewState(this, false)
        Messages.showText(wrapperBinding.root, error.message ?: getString(R.string.message_response_error), Snackbar.LENGTH_SHORT)
    }

    companion object {
        /**
         * Delegates to the instance method, for callers that hold the fragment but call through
         * the companion.
         */
        fun showError(fragment: AttendanceListFragment, error: Throwable) = fragment.showError(error)
    }
}
