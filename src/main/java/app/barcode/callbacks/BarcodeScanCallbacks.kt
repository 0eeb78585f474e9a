package app.barcode.callbacks

import android.content.Intent
import android.os.Bundle
import app.permission.ScanResultCallback
import app.permission.ValueDescriber
import utils.FragmentNavigator
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.barcode.BarcodeScanFragment
import rb.RetryAction
import s7.SaveStateCallback
import v8.IntentUtils
import y5.CompletionSource
import y5.CourseUiModel
import y5.TaskCallback
import y5.TaskFinishedListener

/**
 * Each callback casts fragment to a different class, so calling one that does not match its
 * runtime type throws ClassCastException.
 */
class BarcodeScanCallbacks(val fragment: Any?) : SaveStateCallback, TaskCallback, TaskFinishedListener, ScanResultCallback {

    override fun onScanResult(result: ValueDescriber) {
        fragment as BarcodeScanFragment
        // Scanning success
        val action = try {
            // Any parse failure shows a retry prompt and returns before the scanner is stopped.
            BarcodeScanFragment.parseContent(result.result.text)
        } catch (e: Exception) {
            // Without a context, no message is shown.
            fragment.contextOrNull()?.let { context ->
                FragmentNavigator.showRetryMessage(
                    context,
                    context.getString(R.string.scan_qr_not_found),
                    RetryAction(fragment)
                )
            }
            return
        }
        // stop scanning
        val barcodeView = fragment.binding.barcodeView
        barcodeView.D = 1
        barcodeView.E = null
        barcodeView.j()
        action.execute(fragment)
    }

    override fun onResultPoints(resultPointCallback: List<*>?) {
        // not used
    }

    /**
     * Always returns null. The outcome goes to the CompletionSource.
     */
    override fun onTaskComplete(task: CourseUiModel): Any? {
        fragment as CompletionSource
        if (task.isSuccessful()) {
            fragment.setResult(task.getResult())
        } else {
            // A failed task must carry an exception, or this throws NullPointerException.
            fragment.setException(task.getException()!!)
        }
        return null
    }

    override fun onTaskFinished(task: CourseUiModel) {
        IntentUtils.completeIntent(fragment as Intent?)
    }

    override fun onSaveState(bundle: Bundle?) {
        (fragment as SaveStateForwarder).handler.onSaveState(bundle)
    }
}
