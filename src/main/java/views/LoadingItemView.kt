package views

import android.content.Context
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

/** The row shown in place of results while there are none; its text is set by the adapter. */
class LoadingItemView(context: Context) : AppCompatTextView(context) {
    init {
        gravity = Gravity.CENTER
        val padding = (16 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
    }
}
