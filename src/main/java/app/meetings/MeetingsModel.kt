/*
 * Serializable snapshot of terms, meetings and the upcoming-only flag. Its mutable timestamp
 * satisfies TimestampedModel and is part of data-class equality.
 */
package app.meetings

import app.ui.TimestampedModel
import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.Term
import pl.edu.velvaro.mobilny.entities.meetings.Meeting

data class MeetingsModel(
    val terms: List<Term>,
    val meetings: List<Meeting>,
    val upcomingOnly: Boolean,
    override var lastUpdateTimestampMs: Long
) : Serializable, TimestampedModel
