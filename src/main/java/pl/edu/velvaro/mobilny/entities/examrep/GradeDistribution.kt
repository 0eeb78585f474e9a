package pl.edu.velvaro.mobilny.entities.examrep

import java.io.Serializable

/** One grade's share of an exam report's grades (the statistics a report row asks for). */
class GradeDistribution(val gradeSymbol: String, val count: Int) : Serializable
