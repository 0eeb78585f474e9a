/*
 * Maps a user to its id as a nullable string.
 */
package app.listeners

import users.UserModel

object UserKeyExtractor : (UserModel) -> String? {
    override fun invoke(user: UserModel): String? {
        return user.id
    }
}
