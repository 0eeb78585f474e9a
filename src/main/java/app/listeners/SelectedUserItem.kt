package app.listeners

import lists.ListItem
import models.UserModel

/**
 * List entry for a chosen user; equality compares model and header.
 */
data class SelectedUserItem(val model: UserModel, override val header: Any? = null) : ListItem
