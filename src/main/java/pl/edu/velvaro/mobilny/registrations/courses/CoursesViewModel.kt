/*
 * Loads a round's courses, the terms they fall in and the student's programmes into one
 * CoursesState. The selected term is carried across reloads by its id rather than its index.
 * selectTerm changes only the index in a copy of the model.
 */
package pl.edu.velvaro.mobilny.registrations.courses

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import pl.edu.velvaro.mobilny.MusosApplication
import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.usosapi.getRoundCourses
import pl.edu.velvaro.mobilny.usosapi.getStudentProgrammes
import pl.edu.velvaro.mobilny.usosapi.getTerms
import registration.CoursesState
import time.Clock

/**
 * The courses of the registration round in COURSES_FRAGMENT_REGISTRATION_ROUND_ID, by term (newest first).
 */
class CoursesViewModel(arguments: Bundle) : UsosViewModel<CoursesState>(arguments) {
    override val isCacheEnabled = false

    val state: MutableLiveData<CoursesState?> get() = model

    override suspend fun loadData(): CoursesState {
        // The round id argument is required; if it is missing, the !! throws here.
        val registrations = getRoundCourses(arguments.getString("COURSES_FRAGMENT_REGISTRATION_ROUND_ID")!!)
        val termIds = registrations.mapNotNull { it.termId }.distinct()
        // getTerms is skipped when no course has a term. Sorting by descending orderKey puts the
        // newest term at index 0.
        val terms = if (termIds.isEmpty()) emptyList() else getTerms(termIds).values.sortedByDescending { it.orderKey }
        // Reads the previously selected term id before the model is replaced. For example, with
        // terms [A, B] and index 1, this gives B. If the new list holds B at index 0, indexOfFirst
        // returns 0. If B is gone, the -1 is coerced to 0, the newest term.
        val selectedTerm = model.value?.let { it.terms.getOrNull(it.selectedTermIndex)?.id }
        return CoursesState(
            terms,
            terms.indexOfFirst { it.id == selectedTerm }.coerceAtLeast(0),
            registrations,
            getStudentProgrammes(),
            SettingsDialog.defaultProgrammeId(MusosApplication.app),
            registrations.count { it.isRegistered },
            Clock.now()
        )
    }

    fun selectTerm(index: Int) {
        val current = model.value ?: return
        // Does nothing before the first load. The model is replaced only when the index really
        // changes, so tapping the same term again sets no new value.
        if (current.selectedTermIndex != index) model.value = current.copy(selectedTermIndex = index)
    }
}
