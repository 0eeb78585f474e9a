/*
 * A vertical label-over-value line. setInfo hides the line for a null value but still fills it
 * with an empty value, while setLine only sets both texts and leaves the visibility as it is.
 */
package pl.edu.velvaro.mobilny.protocols.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A label over its value; with no value the whole line is hidden.
 */
class InfoLineView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    val label = TextView(context)
    val value = TextView(context)

    init {
        orientation = VERTICAL
        addView(label)
        addView(value)
    }

    fun setInfo(label: String, value: String?) {
        visibility = if (value == null) View.GONE else View.VISIBLE
        setLine(label, value ?: "")
    }

    fun setLine(label: String, value: String) {
        this.label.text = label
        this.value.text = value
    }
}
