/*
 * Builds a horizontal row in code: a vertical column of name and details text that takes the spare
 * width, followed by a mail image button. showUser stores the user and fills the views. setPerson
 * and bind are shortcuts that always show the mail button. Click handlers are set once, in init,
 * and read the current user and listener at tap time. The listener and visibility properties
 * mirror the setter functions.
 */
package pl.edu.velvaro.mobilny.base.components

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import pl.edu.up_sanok.mobilny.R
import users.UserModel

/**
 * A person row: name, an optional line of details and a mail button. Taps on the row and on the
 * button go to their listeners with the shown user.
 */
class PersonView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    var user: UserModel? = null
        private set
    private val nameView = TextView(context)
    private val detailsView = TextView(context)
    private val mailButton = ImageButton(context)
    private var onPersonClick: ((UserModel) -> Unit)? = null
    private var onMailClick: ((UserModel) -> Unit)? = null

    init {
        orientation = HORIZONTAL
        addView(LinearLayout(context).apply {
            orientation = VERTICAL
            addView(nameView)
            addView(detailsView)
        }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        mailButton.setImageResource(R.drawable.meetings_ic_mail)
        mailButton.contentDescription = context.getString(R.string.fragment_employee_meeting_participant_send_email)
        addView(mailButton)
        // The user and listener are read at tap time, so a tap does nothing until both are set,
        // and later setter calls take effect without registering the listener again.
        setOnClickListener { user?.let { onPersonClick?.invoke(it) } }
        mailButton.setOnClickListener { user?.let { onMailClick?.invoke(it) } }
    }

    /** Shows the user's name, the details line (hidden when null) and, if asked, the mail button. */
    fun showUser(user: UserModel, details: String?, mailVisible: Boolean) {
        this.user = user
        nameView.text = user.fullName
        detailsView.text = details
        // GONE rather than an empty text, so a row without details is only as tall as the name.
        detailsView.visibility = if (details == null) View.GONE else View.VISIBLE
        setUserMailVisible(mailVisible)
    }

    fun setUserMailVisible(visible: Boolean) {
        mailButton.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setOnPersonClickListener(listener: (UserModel) -> Unit) {
        onPersonClick = listener
    }

    fun setOnMailClickListener(listener: (UserModel) -> Unit) {
        onMailClick = listener
    }

    fun setPerson(user: UserModel, details: String? = null) = showUser(user, details, true)

    fun bind(user: UserModel) = showUser(user, null, true)

    /**
     * Without this JVM name, the setter would compile to setOnPersonClickListener taking a
     * Function1, the same signature as the function above, and the two would clash.
     */
    @set:JvmName("assignOnPersonClickListener")
    var onPersonClickListener: ((UserModel) -> Unit)?
        get() = onPersonClick
        set(value) { onPersonClick = value }

    /**
     * The JVM name is renamed for the same reason, to avoid a clash with setOnMailClickListener.
     */
    @set:JvmName("assignOnMailClickListener")
    var onMailClickListener: ((UserModel) -> Unit)?
        get() = onMailClick
        set(value) { onMailClick = value }

    /**
     * The JVM name avoids a clash with the setUserMailVisible(Boolean) function.
     */
    @set:JvmName("assignUserMailVisible")
    var userMailVisible: Boolean
        get() = mailButton.visibility == View.VISIBLE
        set(value) = setUserMailVisible(value)

    /**
     * Only the two texts are recoloured; the mail button keeps its image.
     */
    fun setTextColor(color: Int) {
        nameView.setTextColor(color)
        detailsView.setTextColor(color)
    }
}
