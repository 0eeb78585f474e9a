/*
 * Fetches the meetings cart and returns it as a model together with its distinct terms, the
 * UPCOMING filter and the current time as update stamp.
 */
package pl.edu.velvaro.mobilny.registrations.meetings

import android.os.Bundle
import app.meetingsignups.MeetingsCartModel
import app.meetingsignups.MeetingsFilter
import time.Clock
import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.usosapi.getMeetingsCart

class MeetingsCartViewModel(arguments: Bundle) : UsosViewModel<MeetingsCartModel>(arguments) {

    override suspend fun loadData(): MeetingsCartModel {
        val participants = getMeetingsCart()
        // Meetings without a term are skipped; repeated terms keep their first occurrence by id.
        val terms = participants
            .mapNotNull { it.meetingDate.meeting.term }
            .distinctBy { it.id }
        return MeetingsCartModel(
            meetings = participants,
            terms = terms,
            filter = MeetingsFilter.UPCOMING,
            lastUpdateTimestampMs = Clock.now()
        )
    }
}
