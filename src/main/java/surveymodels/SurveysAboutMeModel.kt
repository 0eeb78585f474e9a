/*
 * Holds, for each term, the surveys about the lecturer's classes, together with the time the data
 * was loaded (now, by default). Both classes are Serializable.
 */
package surveymodels

import app.ui.TimestampedModel
import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.Term
import time.Clock

/** The surveys about the lecturer's classes, by term. */
data class SurveysAboutMeModel(
    val surveysByTerm: Map<Term, List<SurveyAboutMe>>,
    override var lastUpdateTimestampMs: Long = Clock.now()
) : TimestampedModel, Serializable {
    /**
     * One survey in the list. Its progress counts toward maxProgress. Its names are language
     * dictionaries, and each may be null.
     */
    data class SurveyAboutMe(
        val surveyId: String,
        val surveyName: LangDict?,
        val courseName: LangDict?,
        val classType: LangDict?,
        val courseId: String?,
        val progress: Int,
        val maxProgress: Int
    ) : Serializable
}
