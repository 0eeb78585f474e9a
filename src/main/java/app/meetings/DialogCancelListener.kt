package app.meetings

import android.content.DialogInterface

import app.bindings.RegistrationsEmployeeMeetingParticipantRejectionBinding
import utils.FragmentNavigator

/**
 * Cancels the dialog, then hides the keyboard it may have left open.
 */
class DialogCancelListener(val binding: RegistrationsEmployeeMeetingParticipantRejectionBinding): DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.cancel()
        FragmentNavigator.hideKeyboard(binding.root)
    }
}
