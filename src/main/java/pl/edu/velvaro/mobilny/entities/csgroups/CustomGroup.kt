package pl.edu.velvaro.mobilny.entities.csgroups

import java.io.Serializable

/**
 * A mail recipients group the user made (services/csgroups).
 */
data class CustomGroup(val id: String, val name: String) : Serializable
