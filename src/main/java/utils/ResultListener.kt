package utils

import android.content.Context
import android.view.View
import androidx.appcompat.app.AlertDialog
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * A dialog view that reports the user's choice.
 */
interface ResultListener<T> {
    fun setOnResultListener(listener: (T) -> Unit)
}

/**
 * Shows this view in a dialog and returns the reported result, or null when the dialog is closed
 * without one.
 */
suspend fun <T> ResultListener<T>.awaitResult(context: Context): T? = suspendCancellableCoroutine { continuation ->
    val dialog = AlertDialog.Builder(context).setView(this as View).create()
    setOnResultListener {
        if (continuation.isActive) continuation.resume(it)
        dialog.dismiss()
    }
    dialog.setOnDismissListener { if (continuation.isActive) continuation.resume(null) }
    continuation.invokeOnCancellation { dialog.dismiss() }
    dialog.show()
}
