package pl.edu.velvaro.mobilny.surveys.models

import app.ui.EntityMap
import surveymodels.SurveyModel

/** The surveys opened so far, by survey id, kept in one cache entry for the surveys module. */
class SurveysModuleModel : EntityMap<String, SurveyModel>() {
    companion object {
        const val CACHE_KEY = "surveys_module"
    }
}
