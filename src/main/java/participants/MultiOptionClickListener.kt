/*
 * Holds four untyped slots whose meaning depends on type. For 0 they are two tabs, a button and
 * the group fragment; otherwise they are an attendance adapter, a list, a course unit and a
 * language dictionary.
 */
package participants

import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import pl.edu.velvaro.mobilny.GroupsModule.GroupFragment
import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceList
import pl.edu.velvaro.mobilny.entities.courses.CourseUnit
import attendance.ui.UserAttendanceListsAdapter as AttendanceListsAdapter

class MultiOptionClickListener(private val type: Int, private val view: Any, private val target: Any, private val extra: Any?, private val data: Any?) : View.OnClickListener {

    override fun onClick(it: View?) {
        when(type){
            0 -> {
                val firstTab = this.view as TextView
                val secondTab = this.target as TextView
                val button = this.extra as ImageButton
                val parent = this.data as GroupFragment
                firstTab.isSelected = false
                // Selecting the second tab and showing the button reverses SelectTabClickListener,
                // and showContent gets true instead of false.
                secondTab.isSelected = true
                button.visibility = View.VISIBLE
                // The group must already be loaded, since a null value throws here.
                val courseUnitContent = parent.viewModel.group.value!!
                parent.showContent(courseUnitContent, true)
            }
            else -> {
                val adapter = this.view as AttendanceListsAdapter
                val attendanceItem = this.target as AttendanceList
                val courseUnit = this.extra as CourseUnit?
                val langDict = this.data as LangDict?
                adapter.onListClick(attendanceItem, courseUnit, langDict)
            }
        }
    }
}
