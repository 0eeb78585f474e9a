/*
 * Pairs a user with a display title, chosen once at construction from a male or female string
 * resource according to user.isMale().
 */
package participants

import android.content.Context
import pl.edu.up_sanok.mobilny.R
import users.UserModel

class ParticipantItem(val user: UserModel, context: Context) {
    val userTitle: String = if (user.isMale()) {
        context.resources.getString(R.string.fragment_student_male)
    } else {
        context.resources.getString(R.string.fragment_student_female)
    }
}
