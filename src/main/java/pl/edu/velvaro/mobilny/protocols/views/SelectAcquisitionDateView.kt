package pl.edu.velvaro.mobilny.protocols.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import attendance.ui.DispatchClickListener

/**
 * The date the grade was earned ("yyyy-MM-dd"); tapping it (when editable) hands the date and a
 * setter to the date-change handler, which asks the user for a new one.
 */
class SelectAcquisitionDateView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    val dateText = TextView(context)

    var date: String? = null
        set(value) {
            field = value
            dateText.text = value ?: "—"
        }

    init {
        addView(dateText)
        date = null
    }

    fun setEditable(isEditable: Boolean) {
        dateText.isEnabled = isEditable
    }

    fun setOnDateChangeHandler(handler: (String, (String) -> Unit) -> Unit) {
        dateText.setOnClickListener(DispatchClickListener(3, handler, this))
    }

    /** The shown date, "" before one is set. */
    val selectedDate: String get() = date ?: ""

    /** Sets the date the handler chose. */
    inner class Listener : (String) -> Unit {
        override fun invoke(newDate: String) {
            date = newDate
        }
    }
}
