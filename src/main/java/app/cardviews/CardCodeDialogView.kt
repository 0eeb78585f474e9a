/*
 * Dialog body that shows a title, the raw code text and, when a code is present, a barcode bitmap
 * of the given format sized from the screen width.
 */
package app.cardviews

import android.content.Context
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cards.BarcodeBitmaps
import pl.edu.up_sanok.mobilny.R
import com.google.zxing.BarcodeFormat

class CardCodeDialogView(context: Context) : LinearLayout(context, null, 0) {

    val title: TextView
    val codeImage: ImageView
    val codeValue: TextView

    init {
        // Inflation must come first, since the findViewById lookups below need the inflated
        // children.
        LayoutInflater
            .from(context)
            .inflate(R.layout.fragment_myeid_dialog, this)

        title = findViewById(R.id.title)
        codeImage = findViewById(R.id.codeImage)
        codeValue = findViewById(R.id.codeValue)
    }

    fun show(title: String?, code: String?, type: BarcodeFormat) {
        this.title.text = title
        this.codeValue.text = code

        // With a null code the text is cleared, but the image keeps whatever bitmap it already
        // had.
        code?.also {
            val dm = DisplayMetrics()
            (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
                .defaultDisplay
                .getMetrics(dm)


            // Divides before multiplying, so a 1080-pixel-wide screen gives a bitmap 810 wide by
            // 405 high.
            val width = dm.widthPixels / 4 * 3
            val margin = if (type == BarcodeFormat.CODE_128) 10 else 0

            val bitmap = BarcodeBitmaps.createBitmap(
                it,
                width,
                width / 2,
                type,
                margin
            )

            codeImage.apply {
                setImageBitmap(null)
                setImageBitmap(bitmap)
            }
        }
    }
}
