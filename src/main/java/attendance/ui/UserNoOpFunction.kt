/*
 * A UserModel callback that ignores its argument and does nothing.
 */
package attendance.ui

import users.UserModel

object UserNoOpFunction: (UserModel) -> Unit {
    override fun invoke(user: UserModel) {
        return
    }
}
