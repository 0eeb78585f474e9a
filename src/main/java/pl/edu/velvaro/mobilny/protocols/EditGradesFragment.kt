/*
 * Shows and edits the grades of one exam-report session inside a GradeEditScrollView. bindModel
 * rebuilds one GradeEditSessionView per student. Each card is restored from the states that
 * createMainView took from the saved instance, keyed by the student's id, and those states are
 * then dropped, so only the first binding after re-creation restores them. A card's save request
 * reaches save through the scroll view's onGradeEditRequested.
 */
package pl.edu.velvaro.mobilny.protocols

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.protocols.GradeEditScrollView
import app.protocols.GradeEditSessionView
import com.google.android.material.snackbar.Snackbar
import grades.GradeFormData
import kotlinx.coroutines.launch
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.base.UsosFragment
import utils.FragmentNavigator
import utils.DisplayText

/**
 * The grades of one session of an exam report (EXAMREP_ID, SESSION_NO): the course, then a card
 * per student with the current grade, comments, the grade to give and Save. Card states (inputs,
 * expanded) survive re-creation.
 */
class EditGradesFragment : UsosFragment<EditGradesViewModel, EditGradesModel>(EditGradesViewModel::class) {
    override val titleRes = R.string.fragment_protocols_edit_title
    override val navigationItemId = R.id.nav_none

    lateinit var scrollView: GradeEditScrollView
    private var states: Bundle? = null

    override fun createMainView(inflater: LayoutInflater, swipeRefreshLayout: SwipeRefreshLayout?, savedInstanceState: Bundle?): View {
        states = savedInstanceState?.getBundle("STATES")
        scrollView = GradeEditScrollView(requireContext())
        scrollView.onGradeEditRequested = ::save
        return scrollView
    }

    override fun bindModel(model: EditGradesModel) {
        val protocol = model.protocol
        scrollView.courseInfo.bind(DisplayText.localize(protocol.courseName), "${protocol.courseId}, ${protocol.termId}",
            listOf(getString(R.string.fragment_protocols_kind) to DisplayText.localize(protocol.description)))
        // The student header is for a report of one student.
        scrollView.studentView.visibility = if (model.grades.size == 1) View.VISIBLE else View.GONE
        // singleOrNull gives null for zero grades or for several, so the header is filled only in
        // the one-student case in which it is shown.
        model.grades.singleOrNull()?.user?.let { scrollView.studentView.bind(it) }
        scrollView.gradeContainer.removeAllViews()
        model.grades.forEach { grade ->
            scrollView.gradeContainer.addView(GradeEditSessionView(requireContext()).apply {
                bindGrade(grade, model.possibleGrades)
                sessionTitle.text = listOfNotNull(grade.user?.firstName, grade.user?.lastName).joinToString(" ")
                // The tag holds the student's id, which keys the card's state both when
                // onSaveInstanceState stores it and when it is restored below.
                tag = grade.user?.id
                onGradeSaveRequested = scrollView.onGradeEditRequested
                setAcquisitionDateChangeHandler { date, setDate ->
                    val parts = date.split('-').mapNotNull { it.toIntOrNull() }
                    val today = java.util.Calendar.getInstance()
                    // The picker works with zero-based months, so a stored month 3 opens as 2 and
                    // the chosen m is written back as m + 1, padded to four-two-two digits.
                    DatePickerDialog(context, { _, y, m, d -> setDate(String.format("%04d-%02d-%02d", y, m + 1, d)) },
                        parts.getOrElse(0) { today.get(java.util.Calendar.YEAR) },
                        parts.getOrElse(1) { today.get(java.util.Calendar.MONTH) + 1 } - 1,
                        parts.getOrElse(2) { today.get(java.util.Calendar.DAY_OF_MONTH) }).show()
                }
                states?.getBundle(grade.user?.id)?.let { restoreState(it) }
            })
        }
        // Later bindings, such as after a reload, build the cards from the server data instead of
        // the old inputs.
        states = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Before the view exists there are no cards to store, so nothing is written.
        if (!this::scrollView.isInitialized) return
        outState.putBundle("STATES", Bundle().apply {
            for (i in 0 until scrollView.gradeContainer.childCount) {
                val card = scrollView.gradeContainer.getChildAt(i) as GradeEditSessionView
                // saveState runs before stateBundle is read, so each stored bundle holds the
                // card's current inputs.
                card.saveState()
                putBundle(card.tag as String?, card.stateBundle)
            }
        })
    }

    private fun save(form: GradeFormData) {
        lifecycleScope.launch {
            val saved = viewModel.save(form)
            FragmentNavigator.showSnackbar(scrollView, if (saved) R.string.fragment_protocols_grade_saved else R.string.fragment_protocols_grade_not_saved, Snackbar.LENGTH_SHORT)
            // On success the whole session is read again; on failure the cards stay as they are,
            // and setSaveButtonState(false) is applied to each one.
            if (saved) reload() else {
                for (i in 0 until scrollView.gradeContainer.childCount) {
                    (scrollView.gradeContainer.getChildAt(i) as GradeEditSessionView).setSaveButtonState(false)
                }
            }
        }
    }
}
