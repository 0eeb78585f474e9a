package pl.edu.velvaro.mobilny.entities.theses

import java.io.Serializable

/** A diploma exam report to sign. */
data class DiplomaExamReport(val id: String?) : Serializable
