/*
 * Holds the timetable state for one user and loads meeting dates through a TimetableDataSource
 * that is created lazily. loadData requests a span of 14 from the start of the current week and
 * starts on the TODAY period. selectPeriod and selectDate replace the current state with an
 * updated copy and pass that copy to saveModel.
 */
package pl.edu.velvaro.mobilny.meetingstimetable

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import pl.edu.velvaro.mobilny.usosapi.ApiException
import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.entities.meetings.MeetingDate
import pl.edu.velvaro.mobilny.meetingstimetable.TimetableState.TimetablePeriod
import time.Clock
import meetings.timetable.TimetableDataSource
import utils.DateUtils
import java.util.Calendar

class MeetingsTimetableViewModel(arguments: Bundle) : UsosViewModel<TimetableState>(arguments) {

    /**
     * The USER_ID argument is required; the !! throws when the bundle lacks it.
     */
    private val userId: String = arguments.getString("USER_ID")!!

    override val isRefreshable: Boolean
        get() = false

    /**
     * Created on the first access to dataSource, which happens after userId has been set.
     */
    private val lazyDataSource = lazy { TimetableDataSource(userId) }
    private val dataSource: TimetableDataSource
        get() = lazyDataSource.value


    override suspend fun loadData(): TimetableState {

        val startDate = Calendar.getInstance()
        DateUtils.startOfWeek(startDate)
        val meetingsFromNextTwoWeeks : List<MeetingDate> = coroutineScope {
                dataSource.loadMeetings(14, startDate)
        }

        // distinctBy keeps the first meeting with each id and drops any later duplicates.
        return TimetableState(meetingsFromNextTwoWeeks.distinctBy { it.id }, listOf(), null, TimetablePeriod.TODAY, Clock.now())
    }

    fun selectPeriod(value: TimetablePeriod) {
        val liveData = model
        val current = liveData.value
        // Does nothing until a state has been loaded.
        if (current != null) {
            val updated = current.copy(period = value)
            liveData.value = updated
            saveModel(updated)
        }
    }


    /** Shows the week of the chosen day, loading its meeting dates. */
    fun selectDate(day: Calendar) {
        // The day is cloned so that startOfWeek does not move the caller's Calendar, and
        // selectedDay keeps the original day rather than the week start. Only ApiException is
        // caught and put into error, and the loaded meetings are dropped if no state exists yet.
        viewModelScope.launch {
            val start = day.clone() as Calendar
            DateUtils.startOfWeek(start)
            try {
                val weekMeetings = dataSource.loadMeetings(7, start).distinctBy { it.id }
                model.value?.let {
                    val updated = it.copy(selectedWeekMeetings = weekMeetings, selectedDay = day, period = TimetablePeriod.SELECTED_WEEK)
                    model.value = updated
                    saveModel(updated)
                }
            } catch (e: ApiException) {
                error.value = e
            }
        }
    }
}
