package pl.edu.velvaro.mobilny.entities.courses

import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.LangDict

/**
 * A course, by code and name.
 */
data class Course(val id: String, val name: LangDict) : Serializable
