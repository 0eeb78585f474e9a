/*
 * A dialog button handler that dismisses its dialog and ignores which button was pressed.
 */
package app.meetingsignups

import android.content.DialogInterface

/**
 * Closes the note dialog.
 */
class CloseButtonListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) = dialog.dismiss()
}
