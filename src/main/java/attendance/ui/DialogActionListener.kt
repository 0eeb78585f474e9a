/*
 * Dispatches one of four click actions chosen by kind, casting target and argument to the types
 * that branch expects, so a mismatched pair fails with ClassCastException on click. Any kind other
 * than 0, 1 or 2 takes the user-delete branch.
 */
package attendance.ui

import android.app.Dialog
import android.view.View
import app.listeners.RecipientGroupsAdapter
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope
import users.UserModel
import pl.edu.velvaro.mobilny.attendance.AttendanceFragment
import pl.edu.velvaro.mobilny.attendance.AttendanceListModel
import pl.edu.velvaro.mobilny.evdatra.views.SimpleHtmlInfoView
import pl.edu.velvaro.mobilny.surveys.SurveyFragment

@Suppress("UNCHECKED_CAST")
class DialogActionListener(@JvmField val kind: Int, @JvmField val target: Any?, @JvmField val argument: Any?) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val fragment = target as AttendanceFragment
                val model = argument as AttendanceListModel
                val list = model.list
                // Starts AttendanceListTask in the fragment's lifecycle scope with the model's
                // list, so the coroutine is cancelled when that lifecycle is destroyed.
                fragment.lifecycleScope.launch(block = AttendanceListTask(fragment, list, null))
            }
            1 -> {
                val infoView = target as SimpleHtmlInfoView
                val action = argument as (() -> Unit)?
                try {
                    infoView.setLoading(true)
                    action?.invoke()
                } finally {
                    infoView.setLoading(false)
                }
            }
            2 -> {
                val dialog = target as Dialog
                val fragment = argument as SurveyFragment
                dialog.dismiss()
                fragment.navigateToDispatchFragment()
            }
            else -> {
                val provider = target as RecipientGroupsAdapter
                val userModel = argument as UserModel
                provider.onUserDeleteListener(userModel.id)
            }
        }
    }
}
