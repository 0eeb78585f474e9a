/*
 * Builds the survey status model in up to two API calls. It first fetches the survey with counts
 * and conducted groups, then fetches the term name of the first group when that group has a term
 * id.
 */
package pl.edu.velvaro.mobilny.surveys

import android.os.Bundle
import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.usosapi.getSurvey
import pl.edu.velvaro.mobilny.usosapi.getTerm
import surveymodels.SurveyStatusModel

class SurveyStatusViewModel(arguments: Bundle) : UsosViewModel<SurveyStatusModel>(arguments) {

    /**
     * Read once at construction, so a Bundle without SURVEY_ID makes the view model fail to be
     * created.
     */
    val surveyId = arguments.getString("SURVEY_ID")!!

    override suspend fun loadData(): SurveyStatusModel {
        val fields = listOf(
            "id",
            "groups_conducted[term_id|course_name|course_id|class_type]",
            "filled_out_count",
            "entitled_count",
            "can_i_view_results"
        )
        val survey = getSurvey(surveyId, fields)
        // If there are no groups or the first one has no term id, term stays null and no second
        // request is made.
        val term = survey.groupsConducted?.firstOrNull()?.termId?.let { termId ->
            getTerm(termId, listOf("name"))
        }
        return SurveyStatusModel.fromSurvey(survey, term)
    }

    override val isRefreshable = false
}
