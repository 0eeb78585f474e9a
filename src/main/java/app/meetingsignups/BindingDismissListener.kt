/*
 * Hides the soft keyboard for the sign-up dialog's view tree whenever the dialog is dismissed, by
 * any means.
 */
package app.meetingsignups

import android.content.DialogInterface
import app.bindings.MeetingSigningDialogBinding
import utils.FragmentNavigator

class BindingDismissListener(
	private val binding: MeetingSigningDialogBinding
) : DialogInterface.OnDismissListener {
	override fun onDismiss(dialog: DialogInterface?) {
		FragmentNavigator.hideKeyboard(binding.root)
	}
}
