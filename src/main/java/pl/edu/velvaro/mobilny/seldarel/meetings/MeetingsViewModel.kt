/*
 * Loads the meetings of the current employee together with the terms they belong to. The model
 * starts in the upcoming-only view. updateFilter later switches the view by rebuilding the model
 * with the new flag, keeping the loaded data and its timestamp, and saving it.
 */
package pl.edu.velvaro.mobilny.seldarel.meetings

import android.os.Bundle

import app.meetings.MeetingsModel

import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.usosapi.getEmployeeMeetings
import pl.edu.velvaro.mobilny.usosapi.getTerms

import time.Clock

class MeetingsViewModel(arguments: Bundle) : UsosViewModel<MeetingsModel>(arguments) {

    override val isRefreshable = true

    override suspend fun loadData(): MeetingsModel {
        val meetings = getEmployeeMeetings()

        // Term ids come from meetings that have a term, repeats included. When there are none,
        // getTerms is not called and the term list is empty.
        val terms = meetings.mapNotNull { it.term?.id }
                .takeIf { it.isNotEmpty() }
                ?.let { getTerms(it).values.toList() }
                ?: emptyList()

        return MeetingsModel(terms, meetings, upcomingOnly = true, lastUpdateTimestampMs = Clock.now())
    }

    /**
     * This does nothing while the model has no value yet.
     */
    fun updateFilter(upcomingOnly: Boolean) {
        model.value?.also {
            val updated = MeetingsModel(it.terms, it.meetings, upcomingOnly, it.lastUpdateTimestampMs)
            model.value = updated
            saveModel(updated)
        }
    }
}
