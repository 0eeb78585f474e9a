package cards

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException

/**
 * Draws codes (QR, Aztec, CODE_128 ...) with ZXing's writers.
 */
object BarcodeBitmaps {
    /** The code as a black-on-white bitmap of about width x height; null if it cannot be encoded. */
    fun createBitmap(content: String, width: Int, height: Int, format: BarcodeFormat, margin: Int): Bitmap? {
        val matrix = try {
            MultiFormatWriter().encode(content, format, width, height, mapOf(EncodeHintType.MARGIN to margin))
        } catch (e: WriterException) {
            return null
        } catch (e: IllegalArgumentException) {
            return null
        }
        val pixels = IntArray(matrix.width * matrix.height) { i ->
            if (matrix.get(i % matrix.width, i / matrix.width)) Color.BLACK else Color.WHITE
        }
        return Bitmap.createBitmap(pixels, matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
    }
}
