/*
 * Shows one course card: a header with name, id, term and optional ECTS, over a list of exam
 * report rows. bindReports rebuilds the rows and gives each one the current statistics loader, so
 * set the loader before binding. A loader set later does not reach rows that already exist.
 * bindCourse colours the grade area by passing status. It also makes the header open the course
 * screen through ClickAction kind 0, with this view supplying the Context.
 */
package app.ui.listeners

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import grades.PassingStatus
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.entities.courses.Courses
import pl.edu.velvaro.mobilny.entities.examrep.ExamReport
import pl.edu.velvaro.mobilny.entities.examrep.GradeDistribution
import pl.edu.velvaro.mobilny.entities.groups.Group
import logging.Logger
import utils.DisplayText
import utils.ThemeAttrResolver

@Suppress("ViewConstructor")
class ExamReportItemView(context: Context) :
  FrameLayout(context, null, 0) {
  /**
   * Defaults to a shared loader that ignores requests, so rows bound before a real loader is set
   * never receive statistics.
   */
  private var onStatisticsLoadRequested: Function2<ExamReport, Function1<List<GradeDistribution>, Unit>, Unit> =
      NoOpStatisticsLoader.INSTANCE_HOLDER
  private val textViewCourseName: TextView
  private val textViewCourseId: TextView
  private val layoutGradesContainer: LinearLayout
  private val courseNameContainer: ConstraintLayout
  private val gradeContainer: RelativeLayout
  private val textViewTermName: TextView
  private val textViewCourseEcts: TextView

  fun getOnStatisticsLoadRequested(): Function2<ExamReport, Function1<List<GradeDistribution>, Unit>, Unit> {
    return onStatisticsLoadRequested
  }

  fun setOnStatisticsLoadRequested(
      onStatisticsLoadRequested: Function2<ExamReport, Function1<List<GradeDistribution>, Unit>, Unit>,
  ) {
    this.onStatisticsLoadRequested = onStatisticsLoadRequested
  }

  fun bindReports(reports: List<ExamReport>, groups: List<Group>) {
    layoutGradesContainer.apply {
      // Old rows are removed first, so a second call replaces the list instead of adding to it.
      removeAllViews()
      reports.forEach { report ->
        val view = ExamReportRowView(this@ExamReportItemView.context).apply {
          bind(report, groups)
          // Passes the loader's value as it is now, not a live reference to this field.
          setOnStatisticsLoadRequested(this@ExamReportItemView.onStatisticsLoadRequested)
        }
        addView(view)
      }
    }
  }

  fun bindCourse(course: Courses, ects: String?) {
    textViewCourseName.text = DisplayText.localize(course.courseName)
    textViewCourseId.text = course.courseId
    textViewTermName.text = course.termId
    courseNameContainer.apply {
      setTag(R.id.course_id, course.courseId)
      setTag(R.id.term_id, course.termId)
    }
    textViewCourseEcts.apply {
      // A null ects hides the view, but the text is still set, with an empty string in place of
      // the value.
      visibility = if (ects != null) View.VISIBLE else View.GONE
      text = context.getString(R.string.fragment_grades_ects, ects ?: "")
    }
    // A null status becomes empty, and empty gets the same accent colour as a passed course.
    val passingStatus = course.passingStatus.orEmpty()
    // Unknown statuses and lookup failures fall back to the primary colour.
    val backgroundColor =
        try {
          when {
            passingStatus.isEmpty() -> ThemeAttrResolver.resolveColor(context, R.attr.lightBlueAccent)
            // The match ignores case, so "passed" and "PASSED" both take this branch. Any other
            // status yields null, which the fallback below replaces with colorPrimary.
            passingStatus.equals(PassingStatus.PASSED.name, ignoreCase = true) ->
                ThemeAttrResolver.resolveColor(context, R.attr.lightBlueAccent)
            passingStatus.equals(PassingStatus.NOT_YET_PASSED.name, ignoreCase = true) ->
                ThemeAttrResolver.resolveColor(context, R.attr.textColorHint)
            else -> null
          }
        } catch (e: Exception) {
          Logger.log(e.message)
          null
        } ?: ThemeAttrResolver.resolveColor(context, R.attr.colorPrimary)
    gradeContainer.setBackgroundColor(backgroundColor)
    // Kind 0 is ClickAction's course branch. It reads the Context from this view, which must
    // belong to a FragmentActivity.
    courseNameContainer.setOnClickListener(ClickAction(0, course, this))
  }

  fun setAccessibilityTitle(title: String?) {
    contentDescription = title
  }

  init {
    // Inflating into this view attaches the layout as its child, so the lookups below find views
    // inside it.
    LayoutInflater.from(context).inflate(R.layout.fragment_grades_item2, this)
    textViewCourseName = findViewById(R.id.textViewCourseName)
    textViewCourseId = findViewById(R.id.textViewCourseId)
    layoutGradesContainer = findViewById(R.id.layoutGradesContainer)
    courseNameContainer = findViewById(R.id.courseNameContainer)
    gradeContainer = findViewById(R.id.gradeContainer)
    textViewTermName = findViewById(R.id.textViewTermName)
    textViewCourseEcts = findViewById(R.id.textViewCourseEcts)
  }
}
