/*
 * Maps a user to the text from its displayName method.
 */
package app.listeners

import users.UserModel

object UserLabelExtractor : (UserModel) -> String? {
    override fun invoke(user: UserModel): String? {
        return user.displayName()
    }
}
