package faculties

import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.LangDict

/**
 * A faculty (services/fac/faculty_index): id, name, home page and logo.
 */
data class FacultyInfo(val id: String, val name: LangDict?, val url: String, val imageUrl: String?) : Serializable
