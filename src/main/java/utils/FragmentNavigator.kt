package utils

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import pl.edu.up_sanok.mobilny.R

object FragmentNavigator {
    /**
     * Shows a yes/no question and returns the answer; dismissing the dialog answers no.
     */
    suspend fun askConfirmation(fragmentManager: FragmentManager, message: String): Boolean =
        suspendCancellableCoroutine { continuation ->
            val dialog = ConfirmationDialogFragment()
            dialog.arguments = Bundle().apply { putString("MESSAGE", message) }
            dialog.onAnswer = { if (continuation.isActive) continuation.resume(it) }
            dialog.show(fragmentManager, ConfirmationDialogFragment::class.simpleName)
        }
}

class ConfirmationDialogFragment : DialogFragment() {
    var onAnswer: (Boolean) -> Unit = {}

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage(requireArguments().getString("MESSAGE"))
            .setPositiveButton(R.string.yes) { _, _ -> onAnswer(true) }
            .setNegativeButton(R.string.no) { _, _ -> onAnswer(false) }
            .create()

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        onAnswer(false)
    }
}
