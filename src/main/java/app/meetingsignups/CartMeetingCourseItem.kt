/*
 * Wraps course content as a list item whose subtitle is always null.
 */
package app.meetingsignups

import app.courses.CourseContent
import pl.edu.velvaro.mobilny.base.adapters.ListItem

data class CartMeetingCourseItem(
		val content: CourseContent
) : ListItem {
	override val subtitle: Nothing? get() {
		return null
	}

}
