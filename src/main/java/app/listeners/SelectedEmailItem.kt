/*
 * A list item carrying one selected email address; header defaults to null.
 */
package app.listeners

import pl.edu.velvaro.mobilny.base.adapters.ListItem

data class SelectedEmailItem(val email: String, override val header: Any? = null) : ListItem
