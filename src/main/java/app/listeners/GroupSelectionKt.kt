/*
 * Reports whether the group's id, or that of any descendant at any depth, is in the set.
 */
package app.listeners

import pl.edu.velvaro.mobilny.umail.usergroups.UserGroup

fun Set<String>.isGroupSelected(group: UserGroup): Boolean =
    contains(group.id) || group.children.any { isGroupSelected(it) }
