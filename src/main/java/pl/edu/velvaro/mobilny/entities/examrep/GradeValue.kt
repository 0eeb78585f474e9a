package pl.edu.velvaro.mobilny.entities.examrep

import java.io.Serializable

/**
 * A grade of a report's grade type ("3,5"): its symbol and whether it passes.
 */
class GradeValue(val symbol: String?, val passes: Boolean?) : Serializable
