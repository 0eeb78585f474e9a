package pl.edu.velvaro.mobilny.entities.examrep

import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.LangDict

/** An exam report (protocol) and its sessions. */
data class ExamReport(
    val id: String?,
    val sessionsList: List<Session>?
) : Serializable {
    data class Session(val number: Int, val description: LangDict?) : Serializable
}
