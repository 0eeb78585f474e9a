package pl.edu.velvaro.mobilny.entities.crstests

import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.users.User

/**
 * A participant's result in a course test node: the points or grade, the automatic one, who gave
 * it and when, and the comments (the private one for lecturers only).
 */
class TestResult(
    val user: User?,
    val points: String?,
    val grade: String?,
    val automatic: String?,
    val comment: String?,
    val privateComment: String?,
    val graderName: String?,
    val lastChanged: String?
) : Serializable
