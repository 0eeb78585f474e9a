package app.meetings

import android.content.DialogInterface

import app.bindings.RejectionDialogBinding
import app.util.resetScroll

/**
 * Cancels the dialog, then resets the scroll of the binding's root view.
 */
class DialogCancelListener(val binding: RejectionDialogBinding): DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.cancel()
        binding.root.resetScroll()
    }
}
