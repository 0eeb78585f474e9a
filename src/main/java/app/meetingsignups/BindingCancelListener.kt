/*
 * Hides the soft keyboard from the signing dialog's root view when that dialog is cancelled.
 */
package app.meetingsignups

import android.content.DialogInterface
import app.bindings.MeetingSigningDialogBinding
import utils.FragmentNavigator

class BindingCancelListener(
	private val binding: MeetingSigningDialogBinding
) : DialogInterface.OnCancelListener {
	override fun onCancel(dialog: DialogInterface?) {
		FragmentNavigator.hideKeyboard(binding.root)
	}
}
