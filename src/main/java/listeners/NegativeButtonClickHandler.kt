package listeners

import android.view.View
import androidx.appcompat.app.AlertDialog
import pl.edu.velvaro.mobilny.base.UsosDialogFragment

/**
 * The negative button of a UsosDialogFragment's dialog: closes the dialog (kind 1 is the only
 * one).
 */
class NegativeButtonClickHandler(
    val kind: Int,
    val fragment: UsosDialogFragment<*, *>,
    val dialog: AlertDialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
