package surveyhandlers

/**
 * Asks the surveys list to drop a survey that was sent.
 */
class SurveyIdRequest(val surveyId: String)
