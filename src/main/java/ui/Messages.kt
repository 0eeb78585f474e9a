package ui

import android.view.View
import androidx.annotation.StringRes
import com.google.android.material.snackbar.Snackbar

/**
 * Short messages at the bottom of the screen; a duration of -1 is Snackbar.LENGTH_SHORT.
 */
object Messages {
    fun show(view: View, @StringRes textRes: Int, duration: Int) {
        Snackbar.make(view, textRes, duration).show()
    }

    fun showText(view: View, text: String, duration: Int) {
        Snackbar.make(view, text, duration).show()
    }
}
