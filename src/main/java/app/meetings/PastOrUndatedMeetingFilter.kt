/*
 * Accepts a meeting whose soonest date-time DateUtils.isPast reports as past, or whose soonest
 * date-time is null or blank.
 */
package app.meetings

import utils.DateUtils

import pl.edu.velvaro.mobilny.entities.meetings.Meeting

class PastOrUndatedMeetingFilter : (Meeting) -> Boolean {
    override fun invoke(meeting: Meeting) = DateUtils.isPast(meeting.soonestDatetime) || meeting.soonestDatetime.isNullOrBlank()
}
