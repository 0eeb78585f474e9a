package app.meetings2

import android.content.DialogInterface

/**
 * Closes the note dialog.
 */
class CloseButtonListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) = dialog.dismiss()
}
