/*
 * A vertical pair of a header and an EditText, where text reads back whatever the field holds at
 * the moment.
 */
package pl.edu.velvaro.mobilny.protocols.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A titled comment: editable in a field, or read-only text (hidden when there is none).
 */
class CommentView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    val header = TextView(context)
    val input = EditText(context)

    /** What the field holds now. */
    val text: String
        get() = input.text.toString()

    init {
        orientation = VERTICAL
        addView(header)
        addView(input)
    }

    fun setHeader(title: String, hint: String?) {
        header.text = title
        input.hint = hint
    }

    fun setContentText(text: String?) {
        // Fills the field without touching its enabled state or its visibility, unlike setComment.
        input.setText(text)
    }

    fun setComment(comment: String?, isEditable: Boolean) {
        input.setText(comment)
        input.isEnabled = isEditable
        // A read-only comment that is null or empty hides the whole view, while an editable one
        // always shows, even when empty, so it can be filled in.
        visibility = if (isEditable || !comment.isNullOrEmpty()) View.VISIBLE else View.GONE
    }
}
