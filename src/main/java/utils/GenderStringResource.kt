package utils

import androidx.annotation.StringRes
import users.UserModel

/**
 * A text with a male and a female wording; a user of unknown gender gets the male one.
 */
class GenderStringResource(@StringRes private val male: Int, @StringRes private val female: Int) {
    @StringRes
    fun resolve(user: UserModel): Int = if (user.gender == UserModel.Details.Gender.FEMALE) female else male
}
