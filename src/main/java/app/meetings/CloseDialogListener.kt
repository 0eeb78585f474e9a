/*
 * A dialog button handler that dismisses its dialog without cancelling it, whichever button was
 * pressed.
 */
package app.meetings

import android.content.DialogInterface

/**
 * Closes the dialog.
 */
class CloseDialogListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) = dialog.dismiss()
}
