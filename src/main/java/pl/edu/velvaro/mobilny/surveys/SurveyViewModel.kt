package pl.edu.velvaro.mobilny.surveys

import android.os.Bundle
import pl.edu.velvaro.mobilny.base.GenericCollectionCachedViewModel
import pl.edu.velvaro.mobilny.surveys.models.SurveysModuleModel
import pl.edu.velvaro.mobilny.usosapi.getSurvey
import surveymodels.SurveyModel

class SurveyViewModel(arguments: Bundle) : GenericCollectionCachedViewModel(arguments, SurveysModuleModel::class) {

    override suspend fun loadModel(): Any? {
        // Throws on a missing SURVEY_ID, as does cachedModelId below.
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

    /**
     * Keeps each survey apart inside the one cache entry shared by the surveys module.
     */
    override val cachedModelId: Any
        get() = arguments.getString("SURVEY_ID")!!

    override val cachedModelKey: String
        get() = SurveysModuleModel.CACHE_KEY
}
