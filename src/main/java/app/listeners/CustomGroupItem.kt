/*
 * List item that wraps a custom group and shows it as a single checkbox row; its header defaults
 * to null.
 */
package app.listeners

import pl.edu.velvaro.mobilny.entities.csgroups.CustomGroup
import pl.edu.velvaro.mobilny.base.adapters.GroupHeader
import pl.edu.velvaro.mobilny.base.adapters.ListItem

data class CustomGroupItem(val group: CustomGroup, override val header: GroupHeader? = null) : ListItem
