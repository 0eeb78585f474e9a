/*
 * A dialog button handler that cancels its dialog and ignores which button was pressed.
 */
package app.meetings

import android.content.DialogInterface

/**
 * Cancels the dialog.
 */
class CancelDialogListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) = dialog.cancel()
}
