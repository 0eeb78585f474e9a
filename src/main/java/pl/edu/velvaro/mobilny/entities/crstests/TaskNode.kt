package pl.edu.velvaro.mobilny.entities.crstests

import java.io.Serializable
import java.math.BigDecimal

/** A task of a course test whose points are graded, with the limits the points must keep. */
class TaskNode(val id: String, val taskNodeDetails: TaskNodeDetails?) : Serializable {
    /** Points allowed: decimal places, minimum and maximum. */
    class TaskNodeDetails(val pointsPrecision: Int?, val pointsMin: BigDecimal?, val pointsMax: BigDecimal?) : Serializable
}
