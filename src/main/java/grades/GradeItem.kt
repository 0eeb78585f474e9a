package grades

import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.LangDict

/**
 * A grade on the dashboard's "new grades" card, known by its course's name: grades of the same
 * course are equal.
 */
data class GradeItem(val name: LangDict) : Serializable
