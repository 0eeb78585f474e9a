/*
 * Loads the courses that have meetings, then fetches the terms those courses belong to, and packs
 * both into one MeetingCoursesModel for the list screen.
 */
package pl.edu.velvaro.mobilny.registrations.meetings

import android.os.Bundle
import app.meetingsignups.MeetingCoursesModel
import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.usosapi.getCoursesWithMeetings
import pl.edu.velvaro.mobilny.usosapi.getTerms

class CoursesViewModel(arguments: Bundle) : UsosViewModel<MeetingCoursesModel>(arguments) {

	override suspend fun loadData(): MeetingCoursesModel {
		val courses = getCoursesWithMeetings()
		val termIds = courses.mapNotNull { it.termId }.toList()
		// Skips the term request when no course has a term id.
		val terms = if (termIds.isEmpty()) emptyList() else {
			getTerms(termIds).values.toList()
		}

		return MeetingCoursesModel(courses, terms)
	}
}
