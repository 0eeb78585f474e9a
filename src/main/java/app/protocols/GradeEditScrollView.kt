/*
 * Inflates the grade edit layout into a scrollable container. It looks up the grade container,
 * student info view and course info view once at construction and exposes them as fields for
 * callers to fill.
 */
package app.protocols

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import grades.GradeFormData
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.dashboard.views.UserInfoView
import pl.edu.velvaro.mobilny.tests.views.TestNodeInfoView

class GradeEditScrollView(context: Context) : NestedScrollView(context, null, 0) {
    val gradeContainer: LinearLayout
    val studentView: UserInfoView
    val courseInfo: TestNodeInfoView

    /**
     * Starts as the shared no-op handler, so edit requests are ignored until a caller assigns a
     * real one.
     */
    var onGradeEditRequested: (GradeFormData) -> Unit = GradeEditNoOpHandler

    init {
        LayoutInflater.from(context).inflate(R.layout.fragment_grade_edit, this)

        gradeContainer = findViewById(R.id.gradeContainer)
        studentView = findViewById(R.id.studentView)
        courseInfo = findViewById(R.id.courseInfo)
    }
}
