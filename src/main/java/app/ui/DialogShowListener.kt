/*
 * Wires a fragment's AlertDialog buttons once the dialog is shown, because its buttons do not
 * exist before then.
 */
package app.ui

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import listeners.NegativeButtonClickHandler
import pl.edu.velvaro.mobilny.base.UsosDialogFragment

class DialogShowListener(val dialog: AlertDialog, val fragment: UsosDialogFragment<*, *>) : DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface?) {
        val positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
        // Replacing the button's own listener stops the automatic dismiss on click, so
        // ClickHandler decides whether the dialog closes.
        positiveButton.setOnClickListener(
            ClickHandler(
                ClickHandler.WRAPPED_FRAGMENT_POSITIVE_BUTTON_TAG,
                fragment,
                dialog
            )
        )
        val negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
        negativeButton.setOnClickListener(
            NegativeButtonClickHandler(
                1,
                fragment,
                dialog
            )
        )

        // Replaces any dismiss listener set earlier, so the fragment hears of each dismissal.
        dialog.setOnDismissListener(DialogDismissListener(fragment = fragment))
    }
}
