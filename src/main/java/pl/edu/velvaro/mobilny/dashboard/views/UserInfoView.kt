/*
 * A vertical layout of two text views built in code; bind fills them from a User.
 */
package pl.edu.velvaro.mobilny.dashboard.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import pl.edu.velvaro.mobilny.entities.users.User

/**
 * A person's name and student number, as a header above their grades.
 */
class UserInfoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    val nameText = TextView(context)
    val numberText = TextView(context)

    init {
        orientation = VERTICAL
        addView(nameText)
        addView(numberText)
    }

    fun bind(user: User) {
        // A missing first or last name is skipped, so a single name shows without a stray space.
        nameText.text = listOfNotNull(user.firstName, user.lastName).joinToString(" ")
        // A null student number shows as empty text.
        numberText.text = user.studentNumber.orEmpty()
    }
}
