/*
 * Shows the diploma exam report named by the report_id argument and lets the user sign it. The
 * view model always fetches the report without the cache, and bindModel fills in the fields. The
 * Sign button's clicks go to FragmentClickListener. signShownReport signs the report; on success
 * it shows a snackbar and reloads, on an API failure it shows an error snackbar, and it clears
 * isLoading on every path. After the reload, a report marked as signed hides the button.
 */
package pl.edu.velvaro.mobilny.theses

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.exams.ExamReportModel
import app.meetingsignups.FragmentClickListener
import com.google.android.material.snackbar.Snackbar
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.base.UsosFragment
import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.usosapi.ApiException
import pl.edu.velvaro.mobilny.usosapi.getDiplomaExamReport
import pl.edu.velvaro.mobilny.usosapi.signDiplomaExamReport
import utils.FragmentNavigator
import utils.DisplayText

/**
 * A diploma exam report to sign ("report_id"): the thesis, its student, the exam date and grade,
 * and Sign while the user has not signed it yet.
 */
class SignDiplomaExamReportFragment :
    UsosFragment<SignDiplomaExamReportViewModel, ExamReportModel>(SignDiplomaExamReportViewModel::class) {
    override val titleRes = R.string.fragment_sign_diploma_exam_report_title
    override val navigationItemId = R.id.nav_none

    private lateinit var thesisTitle: TextView
    private lateinit var studentName: TextView
    private lateinit var examDate: TextView
    private lateinit var examGrade: TextView
    private lateinit var signStatus: TextView
    lateinit var signButton: Button

    override fun createMainView(inflater: LayoutInflater, swipeRefreshLayout: SwipeRefreshLayout?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_sign_diploma_exam_report, swipeRefreshLayout, false)
        thesisTitle = view.findViewById(R.id.thesisTitle)
        studentName = view.findViewById(R.id.studentName)
        examDate = view.findViewById(R.id.examDate)
        examGrade = view.findViewById(R.id.examGrade)
        signStatus = view.findViewById(R.id.signStatus)
        signButton = view.findViewById(R.id.signButton)
        signButton.setOnClickListener(FragmentClickListener(this, 1))
        return view
    }

    override fun bindModel(model: ExamReportModel) {
        // With no report nothing is updated, and the views keep whatever they showed before.
        val report = model.examReport ?: return
        thesisTitle.text = DisplayText.localize(report.thesisTitle)
        // Missing name parts are left out: only a last name "X" gives "X", and neither part gives
        // an empty line.
        studentName.text = listOfNotNull(report.student?.firstName, report.student?.lastName).joinToString(" ")
        // A missing date or grade shows as a dash inside the formatted line.
        examDate.text = getString(R.string.fragment_sign_diploma_exam_report_date, DisplayText.orDash(report.examDate))
        examGrade.text = getString(R.string.fragment_sign_diploma_exam_report_grade, DisplayText.orDash(report.grade))
        signStatus.setText(if (report.isSigned) R.string.fragment_sign_diploma_exam_report_signed else R.string.fragment_sign_diploma_exam_report_unsigned)
        // Once the report is signed the button goes, so it cannot be signed again from this
        // screen.
        signButton.visibility = if (report.isSigned) View.GONE else View.VISIBLE
    }
}

class SignDiplomaExamReportViewModel(arguments: Bundle) : UsosViewModel<ExamReportModel>(arguments) {
    // Signing changes the report, so it is always read anew.
    override val isCacheEnabled = false

    /**
     * The !! throws when report_id is missing from the arguments.
     */
    override suspend fun loadData() = ExamReportModel(getDiplomaExamReport(arguments.getString("report_id")!!))
}

/** Signs the report the fragment shows, tells the outcome and shows the report again. */
suspend fun signShownReport(fragment: SignDiplomaExamReportFragment) {
    try {
        // Uses the same report_id the view model loaded, so the report signed is the one on
        // screen.
        signDiplomaExamReport(fragment.viewModel.arguments.getString("report_id")!!)
        FragmentNavigator.showSnackbar(fragment.mainView, R.string.fragment_sign_diploma_exam_report_done, Snackbar.LENGTH_SHORT)
        // The reload happens only after a successful sign; because the cache is off, it fetches
        // the report again.
        fragment.reload()
    } catch (e: ApiException) {
        FragmentNavigator.showSnackbar(fragment.mainView, R.string.fragment_sign_diploma_exam_report_failed, Snackbar.LENGTH_LONG)
    } finally {
        // Runs on success, on a handled failure and on any other exception.
        fragment.isLoading = false
    }
}
