package pl.edu.velvaro.mobilny.entities.theses

import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.users.User

/** A diploma exam report to sign: the thesis, its student, the exam and whether the user has signed it. */
data class DiplomaExamReport(
    val id: String?,
    val thesisTitle: LangDict? = null,
    val student: User? = null,
    val examDate: String? = null,
    val grade: String? = null,
    val isSigned: Boolean = false
) : Serializable
