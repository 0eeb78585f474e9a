package app.meetings2

import android.content.DialogInterface
import app.bindings.MeetingSigningDialogBinding
import app.utils.hideKeyboard

class BindingCancelListener(
	private val binding: MeetingSigningDialogBinding
) : DialogInterface.OnCancelListener {
	override fun onCancel(i: DialogInterface?) {
		hideKeyboard(binding.root)
	}
}
