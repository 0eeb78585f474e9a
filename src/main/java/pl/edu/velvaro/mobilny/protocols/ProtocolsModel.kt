package pl.edu.velvaro.mobilny.protocols

import app.ui.TimestampedModel
import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.LangDict

/**
 * The exam reports (protocols) the lecturer grades.
 */
class ProtocolsModel(val protocols: List<Protocol>, override var lastUpdateTimestampMs: Long) : TimestampedModel, Serializable

/**
 * One exam report: its course, term, kind and sessions.
 */
class Protocol(
    val id: String,
    val courseName: LangDict,
    val courseId: String,
    val termId: String,
    val description: LangDict,
    val sessions: List<ProtocolSession>
) : Serializable

class ProtocolSession(val number: Int, val description: LangDict?) : Serializable

/**
 * One session of an exam report with its students' grades and the grades it allows.
 */
class EditGradesModel(
    val protocol: Protocol,
    val possibleGrades: List<pl.edu.velvaro.mobilny.entities.examrep.GradeValue>,
    val grades: List<pl.edu.velvaro.mobilny.entities.examrep.StudentGrade>,
    override var lastUpdateTimestampMs: Long
) : TimestampedModel, Serializable
