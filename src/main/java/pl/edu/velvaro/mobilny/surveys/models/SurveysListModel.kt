package pl.edu.velvaro.mobilny.surveys.models

import app.ui.TimestampedModel
import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.LangDict

/**
 * The surveys the student may still fill out.
 */
class SurveysListModel(val surveys: MutableList<SurveyListItem>, override var lastUpdateTimestampMs: Long) : TimestampedModel, Serializable

/**
 * A survey to fill: its name and the course (if any) it is about.
 */
class SurveyListItem(val id: String, val name: LangDict, val courseName: LangDict?) : Serializable
