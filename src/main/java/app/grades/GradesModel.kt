/*
 * A serializable snapshot of terms, courses, grades and ECTS values in string-keyed maps,
 * timestamped at construction unless a timestamp is passed.
 */
package app.grades

import java.io.Serializable
import java.util.Date
import pl.edu.velvaro.mobilny.entities.Term
import pl.edu.velvaro.mobilny.entities.courses.Courses
import pl.edu.velvaro.mobilny.entities.examrep.ExamReport
import app.ui.TimestampedModel

data class GradesModel(
    val terms: List<Term>,
    val courses: Map<String, List<Courses>>,
    val grades: Map<String, Map<String, List<ExamReport>>>,
    val ectsPoints: Map<String, Map<String, String>>,
    override var lastUpdateTimestampMs: Long = Date().time,
) : Serializable, TimestampedModel {

    /**
     * The non-null assertion cannot fail here, because a named top-level class always has a
     * qualified name.
     */
    companion object {
        // Fully qualified name of this class
        @JvmField
        val qualifiedName: String = GradesModel::class.qualifiedName!!
    }

}
