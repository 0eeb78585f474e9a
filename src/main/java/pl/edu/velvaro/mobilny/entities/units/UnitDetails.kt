package pl.edu.velvaro.mobilny.entities.units

import pl.edu.velvaro.mobilny.entities.LangDict

/** A university unit (faculty, office). */
class UnitDetails(
    val id: String?,
    val name: LangDict?,
    val subtitle: String?,
    val logoUrl: String?
)
