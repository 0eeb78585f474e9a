/*
 * A list item carrying one selected user's model; header defaults to null.
 */
package app.listeners

import pl.edu.velvaro.mobilny.base.adapters.ListItem
import users.UserModel

data class SelectedUserItem(val model: UserModel, override val header: Any? = null) : ListItem
