/*
 * Loads a survey for filling out and sends the user's answers back. loadState fetches the survey
 * with its questions, group, lecturer and dates and turns it into a SurveyModel. The model is
 * cached under the SURVEY_ID key within SurveysModuleModel. submitSteps turns the step list into
 * an answer map and calls fillOutSurvey. On failure it leaves the form usable and reports the
 * error; on success it hands over to SurveyFragment.submitSurvey.
 */
package pl.edu.velvaro.mobilny.surveys

import android.os.Bundle
import pl.edu.velvaro.mobilny.base.GenericCollectionCachedViewModel
import pl.edu.velvaro.mobilny.surveys.models.SurveysModuleModel
import pl.edu.velvaro.mobilny.usosapi.fillOutSurvey
import pl.edu.velvaro.mobilny.usosapi.getSurvey
import surveysteps.ChoiceStep
import surveysteps.CommentStep
import surveysteps.SurveyStep
import surveysteps.TextStep
import surveymodels.SurveyModel

class SurveyViewModel(arguments: Bundle) : GenericCollectionCachedViewModel<String, SurveyModel>(arguments, SurveysModuleModel::class) {

    override suspend fun loadState(): SurveyModel {
        // Throws on a missing SURVEY_ID, as does key below.
        val surveyId = arguments.getString("SURVEY_ID")!!
        val fields = listOf(
            "id",
            "name",
            "headline_html",
            "can_i_fill_out",
            "did_i_fill_out",
            "questions",
            "start_date",
            "end_date",
            "group[group_number|course_name|course_unit_id|course_id|term_id|class_type]",
            "lecturer[id|first_name|last_name|email|has_email|titles|photo_urls[200x200]]",
            "survey_type",
            "faculty",
            "has_final_comment"
        )
        val survey = getSurvey(surveyId, fields)
        return SurveyModel.fromSurvey(survey)
    }

    override val key: String
        get() = arguments.getString("SURVEY_ID")!!

    /**
     * Names the shared cache entry of the surveys module, not this survey's own key.
     */
    val cachedModelKey: String
        get() = SurveysModuleModel.CACHE_KEY

    /** Sends the answers given in the steps; once sent, the form is locked and left (SurveyFragment.submitSurvey). */
    suspend fun submitSteps(steps: ArrayList<SurveyStep>, fragment: SurveyFragment) {
        // Choice steps without an answer and text steps that fail isValid() are left out. Any
        // other step type yields nothing, and if two steps share an id, toMap keeps the later one.
        val answers = steps.mapNotNull {
            when {
                it is ChoiceStep && it.answer != null -> it.id to it.answer!!
                it is TextStep && it.isValid() -> it.id to it.text
                else -> null
            }
        }.toMap()
        try {
            // Only the first CommentStep's text is sent as the final comment, and it is null when
            // there is no such step.
            fillOutSurvey(key, answers, steps.filterIsInstance<CommentStep>().firstOrNull()?.text)
        } catch (e: Exception) {
            // Submitting is enabled again and the error is published, and the early return keeps
            // the fragment from being left as if the survey had been sent.
            fragment.canSubmit = true
            error.value = e
            return
        }
        SurveyFragment.submitSurvey(fragment)
    }
}
