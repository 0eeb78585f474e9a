/*
 * Lists the surveys about the current user, grouped by term, and reloads the list every 5000 ms
 * while the fragment is resumed. buildItems flattens the term-to-surveys map into list rows. Each
 * row carries its term header and a bundle with the survey id. Tapping a row passes that bundle to
 * onItemClicked, which opens SurveyStatusFragment for the survey.
 */
package pl.edu.velvaro.mobilny.surveys

import adapters.SurveysListAdapter
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import java.util.Timer
import kotlin.concurrent.timer
import app.ui.TimestampedModel
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.base.UsosListFragment
import pl.edu.velvaro.mobilny.base.adapters.GenericListItemContent
import pl.edu.velvaro.mobilny.base.adapters.GroupHeader
import surveymodels.SurveysAboutMeModel
import utils.DisplayText
import utils.FragmentNavigator

class SurveysAboutMeListFragment : UsosListFragment<SurveysAboutMeListViewModel, SurveysAboutMeModel>(SurveysAboutMeListViewModel::class) {

    override val titleRes = R.string.fragment_surveys_list_about_me_title

    override val emptyMessageRes = R.string.fragment_surveys_employee_list_empty_list

    override val navigationItemId = R.id.nav_surveys_about_me

    override val searchHintRes = R.string.fragment_groups_search_hint

    override fun onItemClicked(arguments: Bundle) {
        val surveyId = arguments.getString("SURVEY_ID")
        // Nothing opens unless the id has text.
        if (!surveyId.isNullOrEmpty()) {
            val fragment = SurveyStatusFragment()
            fragment.arguments = (bundleOf("SURVEY_ID" to surveyId))
            FragmentNavigator.navigate(fragment, parentFragmentManager)
        }
    }

    /**
     * Replaced on each resume; like the status fragment, it relies on onResume having run before
     * onPause.
     */
    lateinit var refreshTimer: Timer

    override fun onResume() {
        super.onResume()
        // Reloads at once and then every 5000 ms on a timer thread. It runs until onPause cancels it,
        // and onPause before onResume throws.
        refreshTimer = timer("refresh", false, 0, 5000) {
            // Each tick reloads the model through the view model on the timer thread.
            viewModel.reload { viewModel.loadModel() }
        }
    }

    override fun onPause() {
        super.onPause()
        refreshTimer.cancel()
    }

    override fun createAdapter(elements: List<Any>): RecyclerView.Adapter<*> =
        SurveysListAdapter(elements, ::onItemClicked)

    /**
     * Headers are not separate entries here: each row holds a reference to its term's GroupHeader,
     * which is shared by every row of that term.
     */
    override fun buildItems(model: SurveysAboutMeModel): List<Any> {
        return mutableListOf<Any>().also {
            for ((group, surveys) in model.surveysByTerm.entries) {
                val header = GroupHeader(DisplayText.localize(group.name))
                val items = surveys.map {
                    GenericListItemContent(
                        title = DisplayText.localize(it.courseName),
                        subtitle = listOf(DisplayText.localize(it.classType), it.courseId ?: "")
                            .filter { part -> part.isNotBlank() }
                            .joinToString(),
                        searchTags = listOfNotNull(it.courseId),
                        bundle = bundleOf(
                            "SURVEY_ID" to it.surveyId,
                            "SURVEY_NAME" to DisplayText.localize(it.surveyName),
                            "SURVEY_PROGRESS" to it.progress,
                            "SURVEY_MAX_PROGRESS" to it.maxProgress
                        ),
                        header = header
                    )
                }
                // A term with no surveys adds no rows, so its header never shows up in the list.
                if (surveys.isNotEmpty())
                    it.addAll(items)
            }
        }
    }
}
