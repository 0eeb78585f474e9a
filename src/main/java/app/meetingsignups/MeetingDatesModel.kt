/*
 * Bundles the data for listing one meeting's dates: the dates, the meeting and course names, the
 * host, groups and substantiations, flags for auto-accept, incoming-only and single-date display,
 * and a mutable update timestamp.
 */
package app.meetingsignups

import pl.edu.velvaro.mobilny.entities.LangDict
import users.UserModel
import app.ui.TimestampedModel
import pl.edu.velvaro.mobilny.entities.groups.Group
import pl.edu.velvaro.mobilny.entities.meetings.MeetingDate
import pl.edu.velvaro.mobilny.entities.meetings.Substantiation

data class MeetingDatesModel(
    val dates: List<MeetingDate>,
    val meetingDateId: String?,
    val meetingName: LangDict?,
    val courseName: LangDict?,
    val courseCode: String?,
    val host: UserModel,
    val autoAccept: Boolean,
    val groups: List<Group>,
    val substantiations: List<Substantiation>,
    val incomingOnly: Boolean,
    val showSingleDate: Boolean,
    override var lastUpdateTimestampMs: Long
) : TimestampedModel
