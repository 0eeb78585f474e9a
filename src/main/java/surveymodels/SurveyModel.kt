/*
 * Holds one survey built from a JSON object of the survey API answer. fromSurvey reads every field
 * with the optional getters, so absent keys give null, false or 0 instead of throwing. The nested
 * group, lecturer and questions become Course, UserModel and Question objects. The timestamp is
 * set to Clock.now() at parse time.
 */
package surveymodels

import app.ui.TimestampedModel
import java.io.Serializable
import org.json.JSONObject
import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.surveys.Survey
import pl.edu.velvaro.mobilny.usosapi.userModel
import time.Clock
import users.UserModel
import utils.DisplayText

/**
 * One survey as its screens show it: the course group it is about (if any), the lecturer, the
 * questions in order with their depth, and whether it may still be filled out.
 */
class SurveyModel(
    val surveyId: String?,
    val title: LangDict?,
    val description: LangDict?,
    val header: String?,
    val state: SurveyState,
    val isFinished: Boolean,
    val course: Course?,
    val lecturer: UserModel?,
    val questions: List<Question>?,
    val hasComment: Boolean,
    override var lastUpdateTimestampMs: Long
) : TimestampedModel {
    /**
     * FILL only when can_i_fill_out is true; a missing flag gives READ_ONLY.
     */
    enum class SurveyState { FILL, READ_ONLY }

    class Course(
        val courseName: LangDict?,
        val classType: LangDict?,
        val courseId: String?,
        val groupNumber: String?,
        val termId: String?,
        val courseUnitId: String?
    ) : Serializable

    /** [title] is the question's id (the step id); [depth] its level under the questions before it. */
    class Question(
        val title: String?,
        val answers: List<Answer>?,
        val depth: Int,
        val label: LangDict?,
        val isFreeText: Boolean,
        val maxLength: Int?
    ) : Serializable

    class Answer(val key: String?, val text: LangDict?) : Serializable

    companion object {
        /**
         * Empty or missing language strings become null; an absent object gives a null LangDict,
         * not one holding two nulls.
         */
        private fun JSONObject.langDict(name: String): LangDict? =
            optJSONObject(name)?.let { LangDict(it.optString("pl").ifEmpty { null }, it.optString("en").ifEmpty { null }) }

        /**
         * isNull is checked first because optString turns a JSON null into the text "null"; empty
         * strings also come back as null.
         */
        private fun JSONObject.text(name: String): String? = if (isNull(name)) null else optString(name).ifEmpty { null }

        /**
         * Requires survey.json, because a null value throws here.
         */
        fun fromSurvey(survey: Survey): SurveyModel = fromSurvey(survey.json!!)

        /** From the survey method's answer (fields as SurveyViewModel asks for them). */
        fun fromSurvey(survey: JSONObject): SurveyModel {
            // A missing questions array leaves questions null rather than empty.
            val questions = survey.optJSONArray("questions")
            return SurveyModel(
                survey.text("id"),
                survey.langDict("name"),
                survey.optJSONObject("faculty")?.langDict("name"),
                DisplayText.localizeOrNull(survey.langDict("headline_html")),
                if (survey.optBoolean("can_i_fill_out")) SurveyState.FILL else SurveyState.READ_ONLY,
                survey.optBoolean("did_i_fill_out"),
                survey.optJSONObject("group")?.let {
                    // Built only when the JSON has a group object; otherwise course is null.
                    Course(it.langDict("course_name"), it.langDict("class_type"), it.text("course_id"),
                        it.text("group_number"), it.text("term_id"), it.text("course_unit_id"))
                },
                survey.optJSONObject("lecturer")?.let(::userModel),
                questions?.let { array ->
                    (0 until array.length()).map { i ->
                        val q = array.getJSONObject(i)
                        // Without possible_answers the count is 0, so the question gets an empty
                        // answer list and the !! below is never reached.
                        val answers = q.optJSONArray("possible_answers")
                        // level defaults to 0 and allow_comment to false; maxLength is null only
                        // when comment_length is absent, and a value that is not a number gives 0.
                        Question(q.text("id"),
                            (0 until (answers?.length() ?: 0)).map { answers!!.getJSONObject(it) }
                                .map { Answer(it.text("id"), it.langDict("display_text_html")) },
                            q.optInt("level"), q.langDict("display_text_html"), q.optBoolean("allow_comment"),
                            if (q.has("comment_length")) q.optInt("comment_length") else null)
                    }
                },
                survey.optBoolean("has_final_comment"),
                Clock.now()
            )
        }
    }
}
