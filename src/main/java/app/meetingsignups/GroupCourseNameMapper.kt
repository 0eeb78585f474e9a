/*
 * Maps a group to its course name after passing it through DisplayText.localize.
 */
package app.meetingsignups

import utils.DisplayText
import pl.edu.velvaro.mobilny.entities.groups.Group

object GroupCourseNameMapper : (Group) -> String {
	override fun invoke(group: Group) = DisplayText.localize(group.courseName)
}
