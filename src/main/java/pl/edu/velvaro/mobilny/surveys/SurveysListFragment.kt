/*
 * Lists the surveys to fill out through its own adapter of SurveyItemView rows. Tapping a row
 * builds a bundle with the survey id, and onItemClicked opens SurveyFragment with it. buildItems
 * passes the model's surveys through unchanged, so every element the adapter sees is a
 * SurveyListItem.
 */
package pl.edu.velvaro.mobilny.surveys

import android.os.Bundle
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.base.UsosListFragment
import pl.edu.velvaro.mobilny.base.adapters.GenericListAdapter
import pl.edu.velvaro.mobilny.surveys.models.SurveyListItem
import pl.edu.velvaro.mobilny.surveys.models.SurveysListModel
import survey.SurveyItemView
import utils.FragmentNavigator
import utils.DisplayText

/**
 * The surveys to fill out: name and course; a row opens the survey.
 */
class SurveysListFragment : UsosListFragment<SurveysListViewModel, SurveysListModel>(SurveysListViewModel::class) {
    override val titleRes = R.string.fragment_surveys_list_title
    override val navigationItemId = R.id.nav_none
    override val emptyMessageRes = R.string.fragment_surveys_list_empty_list

    /**
     * toList copies the list, so removing entries from the model's mutable list leaves this list
     * unchanged until the items are rebuilt.
     */
    override fun buildItems(model: SurveysListModel): List<Any> = model.surveys.toList()

    override fun createAdapter(elements: List<Any>): RecyclerView.Adapter<*> = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = elements.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(SurveyItemView(parent.context).also { GenericListAdapter.applyLayoutParams(it) }) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // An element of any other type would throw here.
            val survey = elements[position] as SurveyListItem
            (holder.itemView as SurveyItemView).apply {
                getTopTextView().text = DisplayText.localize(survey.name)
                // orEmpty turns a null course name into an empty line.
                getBottomTextView().text = DisplayText.localizeOrNull(survey.courseName).orEmpty()
                setOnClickListener { onItemClicked(bundleOf("SURVEY_ID" to survey.id)) }
            }
        }
    }

    /**
     * The bundle becomes the new SurveyFragment's arguments unchanged.
     */
    override fun onItemClicked(arguments: Bundle) {
        FragmentNavigator.navigate(SurveyFragment().apply { this.arguments = arguments }, parentFragmentManager)
    }
}
