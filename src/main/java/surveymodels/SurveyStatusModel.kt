package surveymodels

import app.ui.TimestampedModel
import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.Term
import pl.edu.velvaro.mobilny.entities.surveys.Survey
import time.Clock

/** How far a survey about the lecturer's classes is filled out: its first group, term and counts. */
data class SurveyStatusModel(
    val courseName: LangDict?,
    val classType: LangDict?,
    val courseId: String?,
    val termName: LangDict?,
    val progress: Int,
    val maxProgress: Int,
    override var lastUpdateTimestampMs: Long = Clock.now()
) : TimestampedModel, Serializable {
    companion object {
        fun fromSurvey(survey: Survey, term: Term?): SurveyStatusModel = survey.groupsConducted?.firstOrNull().let {
            SurveyStatusModel(it?.courseName, it?.classType, it?.courseId, term?.name, survey.filledOutCount, survey.entitledCount)
        }
    }
}
