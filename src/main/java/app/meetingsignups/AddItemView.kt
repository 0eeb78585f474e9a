package app.meetingsignups

import android.content.DialogInterface

/**
 * The sign-up dialog's cancel button: closes the dialog.
 */
class AddItemView : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) = dialog.dismiss()
}
