/*
 * Forwards every dismissal of the dialog, whatever closed it, to the fragment's onDismissAction.
 */
package app.ui

import android.content.DialogInterface
import pl.edu.velvaro.mobilny.base.UsosDialogFragment

class DialogDismissListener(val fragment: UsosDialogFragment<*, *>) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        fragment.onDismissAction()
    }
}
