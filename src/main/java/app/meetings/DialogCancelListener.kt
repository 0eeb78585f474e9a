package app.meetings

import android.content.DialogInterface

import app.bindings.RejectionDialogBinding
import utils.FragmentNavigator

/**
 * Cancels the dialog, then hides the keyboard it may have left open.
 */
class DialogCancelListener(val binding: RejectionDialogBinding): DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.cancel()
        FragmentNavigator.hideKeyboard(binding.root)
    }
}
