package callbacks

import app.barcode.callbacks.BarcodeScanCallbacks
import pl.edu.velvaro.mobilny.barcode.BarcodeScanFragment

/** Starts decoding again after a code that could not be read. */
class RetryAction(val fragment: BarcodeScanFragment) : Runnable {
    override fun run() {
        fragment.binding.barcodeSurface.decodeSingle(BarcodeScanCallbacks(fragment))
    }
}
