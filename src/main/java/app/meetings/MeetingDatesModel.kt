/*
 * Serializable snapshot of one meeting, its dates and the upcoming-only flag.
 * lastUpdateTimestampMs is mutable and takes part in data-class equality.
 */
package app.meetings

import app.ui.TimestampedModel
import pl.edu.velvaro.mobilny.entities.meetings.Meeting
import pl.edu.velvaro.mobilny.entities.meetings.MeetingDate
import java.io.Serializable

data class MeetingDatesModel(
    val meeting: Meeting,
    val dates: List<MeetingDate>,
    val upcomingOnly: Boolean,
    override var lastUpdateTimestampMs: Long
) : Serializable, TimestampedModel
