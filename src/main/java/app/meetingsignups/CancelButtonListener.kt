package app.meetingsignups

import android.content.DialogInterface

/**
 * The sign-up dialog's cancel button: closes the dialog.
 */
class CancelButtonListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) = dialog.dismiss()
}
