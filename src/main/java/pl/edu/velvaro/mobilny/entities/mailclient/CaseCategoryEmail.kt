package pl.edu.velvaro.mobilny.entities.mailclient

import java.io.Serializable

/**
 * The address a unit takes mail of one case category at.
 */
class CaseCategoryEmail(val email: String) : Serializable
