/*
 * Shows how far one survey has been filled out and refreshes that view every 5000 ms while the
 * fragment is resumed. createMainView inflates the binding and keeps the content hidden. bindModel
 * then shows it and fills in the course texts and the progress bar from each loaded
 * SurveyStatusModel. The timer started in onResume calls viewModel.load() repeatedly, and onPause
 * cancels it, so polling stops whenever the screen is paused.
 */
package pl.edu.velvaro.mobilny.surveys

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import bindings.SurveyStatusBinding
import java.util.Timer
import kotlin.concurrent.timer
import app.ui.TimestampedModel
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.base.UsosFragment
import surveymodels.SurveyStatusModel
import utils.DisplayText

class SurveyStatusFragment : UsosFragment<SurveyStatusViewModel, SurveyStatusModel>(SurveyStatusViewModel::class) {

    override val titleRes = R.string.fragment_survey_status_title

    override val navigationItemId = R.id.nav_none

    /**
     * A new Timer replaces this field on every resume, and only the latest one is cancelled in
     * onPause.
     */
    lateinit var refreshTimer: Timer

    override fun onResume() {
        super.onResume()
        // Fires at once, then every 5000 ms on a non-daemon timer thread, so load() runs off
        // the main thread. The timer is cancelled in onPause.
        refreshTimer = timer("refresh", false, 0, 5000) {
            viewModel.load()
        }
    }

    override fun onPause() {
        super.onPause()
        // Throws if onPause runs before onResume has set refreshTimer.
        refreshTimer.cancel()
    }

    /**
     * Set in createMainView. bindModel reads it, so a model must not be bound before the view
     * exists.
     */
    lateinit var binding: SurveyStatusBinding

    override fun createMainView(inflater: LayoutInflater, container: SwipeRefreshLayout?, savedInstanceState: Bundle?): View =
        SurveyStatusBinding.inflate(inflater, container, false).also { binding = it }.run {
            scrollView.isSmoothScrollingEnabled = true
            // Content stays hidden until a model is shown
            scrollView.visibility = View.GONE
            root
        }

    override fun bindModel(model: SurveyStatusModel) {
        binding.run {
            scrollView.visibility = View.VISIBLE
            textViewCourseName.text = DisplayText.localize(model.courseName)
            // listOfNotNull drops null parts before joining, so a survey without a course id shows
            // only the class type, with no trailing ", ".
            textViewClassType.text = TextUtils.join(", ", listOfNotNull(DisplayText.localize(model.classType), model.courseId))
            textViewClassPeriod.text = DisplayText.localize(model.termName)
            textViewStatus.text = "${model.progress} / ${model.maxProgress}"
            progressBarSurvey.max = model.maxProgress
            // The float division picks which bar layer is drawn. For 6 of 10 the ratio 0.6 goes to
            // secondaryProgress; for 5 of 10 the ratio 0.5 is not above half and goes to the
            // primary progress. With maxProgress 0, 0/0 is NaN and takes the else branch, while a
            // positive progress gives Infinity and takes the first branch.
            if (model.progress.toFloat() / model.maxProgress > 0.5f) {
                progressBarSurvey.secondaryProgress = model.progress
                progressBarSurvey.progress = 0
            } else {
                progressBarSurvey.secondaryProgress = 0
                progressBarSurvey.progress = model.progress
            }
        }
    }
}
