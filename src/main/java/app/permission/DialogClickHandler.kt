package app.permission

import android.content.DialogInterface
import android.app.Activity
import app.permissions.PermissionRequestFragment as AsyncPermissionPickerFragment

class DialogClickHandler(
    val target: Any,
    val kind: Int,
) : DialogInterface.OnClickListener {
    /**
     * kind picks how target is cast; a target of the wrong type for its kind throws
     * ClassCastException.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            0 -> (target as Activity).finish()
            else -> {
                val fragment = target as AsyncPermissionPickerFragment
                // A continuation resumed a second time throws IllegalStateException, which
                // runCatching drops; with no continuation set, nothing happens.
                runCatching { fragment.continuation?.resumeWith(Result.success(true)) }
            }
        }
    }
}
