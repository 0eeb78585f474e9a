package app.meetings2

import courses.CourseContent
import lists.ListItem

/**
 * A cart list row for a course.
 */
data class CartMeetingCourseItem(
		val content: CourseContent
) : ListItem {
	/**
	 * Course rows never have a subtitle.
	 */
	override fun getSubtitle(): Nothing? {
		return null
	}

}
