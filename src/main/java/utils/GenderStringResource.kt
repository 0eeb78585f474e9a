package utils

import android.content.Context
import androidx.annotation.StringRes
import java.io.Serializable
import users.UserModel

/**
 * A text with a masculine and a feminine form; the user's gender picks one.
 */
class GenderStringResource(@StringRes val male: Int, @StringRes val female: Int) : Serializable {
    @StringRes
    fun forUser(user: UserModel): Int = if (user.gender == UserModel.Details.Gender.FEMALE) female else male
}

/** The form of the text that fits the user. */
fun genderedString(context: Context, user: UserModel, resource: GenderStringResource): String =
    context.getString(resource.forUser(user))
