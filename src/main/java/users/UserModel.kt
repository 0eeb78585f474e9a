package users

import java.io.Serializable

/**
 * The signed-in user, as far as screens and features depend on who it is.
 */
class UserModel(
    val id: String = "",
    val isStudent: Boolean = false,
    val isEmployee: Boolean = false
) : Serializable {
    object Factory {
        var current: UserModel? = null

        /**
         * The signed-in user, or an anonymous one while it is not known.
         */
        fun create(): UserModel = current ?: UserModel()
    }
}
