package attendance.ui

import pl.edu.velvaro.mobilny.CommonModels.UserModel

/**
 * Shared handler that ignores the user it receives.
 */
object UserNoOpFunction: (UserModel) -> Unit {
    override fun invoke(p: UserModel) {
        return
    }
}
