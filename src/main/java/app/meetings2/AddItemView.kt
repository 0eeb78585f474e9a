package app.meetings2

import android.content.DialogInterface

/**
 * The sign-up dialog's cancel button: closes the dialog.
 */
class AddItemView : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) = dialog.dismiss()
}
