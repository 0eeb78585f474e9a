package userviews

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

/** A row of the profile's exam reports: title and description. */
open class ExamReportView(context: Context) : LinearLayout(context) {
    val titleView = TextView(context)
    val descriptionView = TextView(context)

    init {
        orientation = VERTICAL
        addView(titleView)
        addView(descriptionView)
    }
}

/** A row of the profile's course tests. */
class CourseTestView(context: Context) : ExamReportView(context)

/** A titled list of rows on the profile; rows go into [container]. */
class ItemListView(context: Context, attrs: android.util.AttributeSet? = null) : LinearLayout(context, attrs) {
    val container: ViewGroup get() = this
}
