/*
 * Inflates the header layout into this view, then bind fills two texts: the localized course name,
 * and one line that joins the course id, the localized class type and a formatted group label.
 */
package pl.edu.velvaro.mobilny.attendance

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.courses.CourseUnit
import utils.DisplayText

/**
 * The header of a group's lists: course name, then course id, class type and group number.
 */
class AttendanceListHeaderView(context: Context) : LinearLayout(context, null, 0) {
    init {
        // With attachToRoot true, the inflated views become children of this LinearLayout, so the
        // findViewById calls in bind can find them.
        LayoutInflater.from(context).inflate(R.layout.attendance_list_header, this, true)
    }

    fun bind(courseUnit: CourseUnit, groupNumber: String, classType: LangDict?) {
        findViewById<TextView>(R.id.textViewCourseName).text = DisplayText.localize(courseUnit.courseName)
        // joinToString separates the parts with ", ". A null course id becomes an empty first
        // part, so the line then starts with the separator.
        findViewById<TextView>(R.id.textViewGroup).text = listOf(courseUnit.courseId.orEmpty(),
            DisplayText.localize(classType), context.getString(R.string.fragment_groups_list_group_text, groupNumber))
            .joinToString()
    }
}
