/*
 * Wraps an optional diploma exam report with a mutable update time. The default calls Clock.now()
 * again for each new instance, and JvmOverloads gives Java callers matching shorter constructors.
 */
package app.exams

import time.Clock
import app.ui.TimestampedModel
import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.theses.DiplomaExamReport

data class ExamReportModel @JvmOverloads constructor(val examReport: DiplomaExamReport? = null,
                                                     override var lastUpdateTimestampMs: Long = Clock.now()) : TimestampedModel, Serializable
