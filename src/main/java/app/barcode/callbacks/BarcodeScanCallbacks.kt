/*
 * Handles each barcode the scanner decodes: BarcodeScanFragment.fromUri turns the text into an
 * action, then decoding stops and the action runs on the fragment. If parsing throws, a retry
 * message appears instead and decoding is left running.
 */
package app.barcode.callbacks

import com.google.zxing.ResultPoint
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import utils.FragmentNavigator
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.barcode.BarcodeScanFragment
import callbacks.RetryAction

/**
 * The scan result callback of a BarcodeScanFragment; fragment must be one, or this throws ClassCastException.
 */
class BarcodeScanCallbacks(val fragment: Any?) : BarcodeCallback {

    override fun barcodeResult(result: BarcodeResult) {
        fragment as BarcodeScanFragment
        // Scanning success
        val action = try {
            BarcodeScanFragment.fromUri(result.result.text)
        } catch (e: Exception) {
            // If the fragment has no context, no message is shown, but the method still returns
            // early.
            fragment.context?.let { context ->
                FragmentNavigator.showRetryMessage(
                    context,
                    context.getString(R.string.scan_qr_not_found),
                    RetryAction(fragment)
                )
            }
            return
        }
        // stop scanning
        val barcodeView = fragment.binding.barcodeSurface
        // Decoding is stopped before the action runs on the fragment.
        barcodeView.stopDecoding()
        action.execute(fragment)
    }

    override fun possibleResultPoints(resultPointCallback: List<ResultPoint>) {
        // not used
    }
}
