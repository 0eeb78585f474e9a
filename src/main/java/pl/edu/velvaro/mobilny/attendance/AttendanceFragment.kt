/*
 * Shows one attendance list. Each attendance mode has its own group view, filled with the students
 * checked with that mode, and a RecyclerView holds the students not yet checked. Tapping a student
 * in a group goes to AttendanceModeChangeReference with the list, that group's mode and the user.
 * The not-checked rows use StudentSelectFunction. A mode change ends in updateAttendance, which
 * sends the update and reloads on success, or sets the view model's error on failure.
 */
package pl.edu.velvaro.mobilny.attendance

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.core.os.bundleOf
import attendance.ui.AttendanceModeChangeReference
import attendance.ui.AttendanceUserAdapter
import attendance.ui.DialogActionListener
import attendance.ui.GroupId
import attendance.ui.StudentSelectFunction
import attendance.ui.attendanceUpdate
import kotlinx.coroutines.launch
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.base.UsosFragment
import pl.edu.velvaro.mobilny.base.adapters.GenericListItemContent
import pl.edu.velvaro.mobilny.base.adapters.ListItem
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceMode
import users.UserModel
import utils.DisplayText

/**
 * One attendance list: a card per mode with the students marked so, and the students not marked
 * yet; tapping a student opens the mode dialog.
 */
class AttendanceFragment : UsosFragment<AttendanceViewModel, AttendanceListModel>(AttendanceViewModel::class) {
    override val titleRes = R.string.attendance_list_title
    override val navigationItemId = R.id.nav_attendance

    /** The list's group, as its opener passed it in "group_id". */
    val args: GroupId
        @Suppress("DEPRECATION")
        get() = requireArguments().getSerializable("group_id") as GroupId

    /**
     * Set in createMainView; groups and bindModel read it, so neither may run before the view is
     * created.
     */
    private lateinit var view: View
    /**
     * Lazy, so the group views are looked up on first use, after view exists. Each of the five
     * modes maps to its group widget.
     */
    private val groups by lazy {
        mapOf(
            AttendanceMode.PRESENCE to R.id.modePresent,
            AttendanceMode.INTRAMURAL to R.id.modeIntramural,
            AttendanceMode.REMOTE to R.id.modeRemote,
            AttendanceMode.JUSTIFIED_ABSENCE to R.id.modeJustified,
            AttendanceMode.ABSENCE to R.id.modeAbsent
        ).mapValues { view.findViewById<AttendanceModeGroup>(it.value) }
    }

    override fun createMainView(inflater: LayoutInflater, swipeRefreshLayout: SwipeRefreshLayout?, savedInstanceState: Bundle?): View {
        view = inflater.inflate(R.layout.fragment_attendance, swipeRefreshLayout, false)
        view.findViewById<RecyclerView>(R.id.notChecked).layoutManager = LinearLayoutManager(requireContext())
        return view
    }

    override fun bindModel(model: AttendanceListModel) {
        @Suppress("DEPRECATION")
        val unit = requireArguments().getSerializable("course_unit") as pl.edu.velvaro.mobilny.entities.courses.CourseUnit?
        view.findViewById<TextView>(R.id.textViewListTitle).text =
            "${DisplayText.localize(unit?.courseName)}, ${model.list.date}"
        view.findViewById<Button>(R.id.buttonEditList).setOnClickListener(DialogActionListener(0, this, model))
        for ((mode, group) in groups) {
            // A mode with no checked students gets an empty list, so no group keeps rows from an
            // earlier bind.
            group.setInitialItems(model.checkedStudents[mode].orEmpty())
            group.setOnItemClickListener { user -> AttendanceModeChangeReference(this)(model.list, mode, user) }
        }
        view.findViewById<RecyclerView>(R.id.notChecked).adapter = AttendanceUserAdapter(
            ArrayList<ListItem>(model.notCheckedStudents.map { (position, student) ->
                GenericListItemContent("", "", null, bundleOf("position" to position, "student" to student))
            }),
            StudentSelectFunction(this, model.list)
        )
    }

    /** Sets the user's mode on this list and shows the list again. */
    fun updateAttendance(user: UserModel, mode: AttendanceMode, @Suppress("UNUSED_PARAMETER") previous: AttendanceMode?) {
        lifecycleScope.launch {
            // A failure that is an Exception becomes the view model's error. Any other Throwable
            // is rethrown inside the coroutine.
            runCatching { attendanceUpdate(viewModel, user, mode) }
                .onSuccess { reload() }
                .onFailure { viewModel.error.value = it as? Exception ?: throw it }
        }
    }

    fun changeAttendanceMode(user: UserModel, new: AttendanceMode, old: AttendanceMode?) = updateAttendance(user, new, old)
}
