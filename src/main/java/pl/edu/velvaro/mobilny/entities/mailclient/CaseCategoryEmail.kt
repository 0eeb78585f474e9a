package pl.edu.velvaro.mobilny.entities.mailclient

import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.LangDict

/**
 * The address a unit takes mail of one case category at.
 */
class CaseCategoryEmail(val email: String, val name: LangDict? = null) : Serializable
