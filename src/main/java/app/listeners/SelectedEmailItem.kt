package app.listeners

import lists.ListItem

/**
 * List entry for a typed e-mail address; header defaults to null.
 */
data class SelectedEmailItem(val email: String, override val header: Any? = null) : ListItem
