package surveyhandlers

import pl.edu.velvaro.mobilny.surveys.models.SurveyListItem

/** Matches the survey of the given id, for removeAll. */
class SurveyIdFilter(val surveyId: String?) : (SurveyListItem) -> Boolean {
    override fun invoke(item: SurveyListItem) = item.id == surveyId
}
