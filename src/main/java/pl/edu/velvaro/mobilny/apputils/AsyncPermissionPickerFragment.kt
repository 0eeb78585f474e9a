package pl.edu.velvaro.mobilny.apputils

import android.content.pm.PackageManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.permission.DialogClickHandler
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Asks for one runtime permission from a coroutine: when the system asks for a rationale it is
 * shown first (OK goes on through DialogClickHandler kind 1), then the system prompt; the answer
 * is whether the permission is granted.
 */
class AsyncPermissionPickerFragment : Fragment() {
    /** The waiting request: the rationale dialog's or the system prompt's. */
    var continuation: Continuation<Boolean>? = null

    private val launcher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        continuation?.resume(granted)
    }

    suspend fun ask(permission: String, @StringRes rationale: Int): Boolean {
        if (ContextCompat.checkSelfPermission(requireContext(), permission) == PackageManager.PERMISSION_GRANTED) return true
        if (shouldShowRequestPermissionRationale(permission)) {
            val goOn = suspendCoroutine<Boolean> { waiting ->
                continuation = waiting
                AlertDialog.Builder(requireContext())
                    .setMessage(rationale)
                    .setPositiveButton(android.R.string.ok, DialogClickHandler(this, 1))
                    .setOnCancelListener { waiting.resume(false) }
                    .show()
            }
            if (!goOn) return false
        }
        return suspendCoroutine { waiting ->
            continuation = waiting
            launcher.launch(permission)
        }
    }

    companion object {
        private const val TAG = "AsyncPermissionPicker"

        /** Asks through the picker held by fragmentManager, adding it there the first time. */
        suspend fun ask(fragmentManager: FragmentManager, permission: String, @StringRes rationale: Int): Boolean {
            val picker = fragmentManager.findFragmentByTag(TAG) as? AsyncPermissionPickerFragment
                ?: AsyncPermissionPickerFragment().also { fragmentManager.beginTransaction().add(it, TAG).commitNow() }
            return picker.ask(permission, rationale)
        }
    }
}
