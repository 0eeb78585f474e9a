package app.navigation

import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import pl.edu.up_sanok.mobilny.R

/** Shows [message] in a dialog with an OK and a cancel button, both closing it; a [title] of -1 shows none. */
fun View.showTwoButtonDialog(@StringRes message: Int, @StringRes title: Int) {
    AlertDialog.Builder(context).apply {
        setMessage(message)
        if (title != -1) setTitle(title)
        setPositiveButton(android.R.string.ok, null)
        setNegativeButton(R.string.cancel, null)
    }.show()
}
