package pl.edu.velvaro.mobilny.entities.fac

import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.LangDict

/**
 * An organisational unit (faculty) of the university.
 */
data class Unit(val id: String?, val name: LangDict?) : Serializable
