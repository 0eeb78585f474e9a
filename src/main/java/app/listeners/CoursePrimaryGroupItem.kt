/*
 * List item that wraps a course user group with an optional header, shown by
 * RecipientGroupsAdapter as a course group card.
 */
package app.listeners

import pl.edu.velvaro.mobilny.umail.usergroups.UserGroup
import pl.edu.velvaro.mobilny.base.adapters.GroupHeader
import pl.edu.velvaro.mobilny.base.adapters.ListItem

data class CoursePrimaryGroupItem(val group: UserGroup, override val header: GroupHeader?) : ListItem
