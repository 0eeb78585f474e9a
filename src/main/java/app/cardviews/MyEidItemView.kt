/*
 * Expandable eID row with a header, a detail container showing a code value, and Aztec and barcode
 * buttons. It inflates its layout into itself, binds those views and routes taps on basicContainer
 * to a ToggleClickListener given this view and 1. The item field holds an ExpandState and stays
 * null until set from outside. showCodeDialog pops up a cancellable dialog that renders a code in
 * the requested format.
 */
package app.cardviews

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import cards.ExpandState
import pl.edu.up_sanok.mobilny.R
import com.google.zxing.BarcodeFormat
import app.handlers.ToggleClickListener

class MyEidItemView(context: Context) : LinearLayout(context, null, 0) {

    val basicContainer: ViewGroup
    val title: TextView
    
    val showMoreInfoView: ImageView

    val extendedContainer: ViewGroup
    
    val codeValue: TextView

    val buttonAztec: ImageButton
    val buttonBarcode: ImageButton

    var item: ExpandState? = null

    init {
        LayoutInflater
            .from(context)
            .inflate(R.layout.fragment_myeid_item, this)

        basicContainer = findViewById(R.id.basicContainer)

        // The title and more-info icon are searched only within basicContainer.
        title = basicContainer.findViewById(R.id.title)
        
        showMoreInfoView = basicContainer
            .findViewById(R.id.btnShowMoreInfo)

        extendedContainer = findViewById(R.id.extendedContainer)

        codeValue = findViewById(R.id.codeValue)

        buttonAztec = findViewById(R.id.buttonAztec)
        buttonBarcode = findViewById(R.id.buttonBarcode)

        basicContainer.setOnClickListener(ToggleClickListener(this, 1))
    }

    fun showCodeDialog(title: String?, code: String?, format: BarcodeFormat) {
        AlertDialog.Builder(context)
            .setView(
                CardCodeDialogView(context).apply { 
                    show(title, code, format) 
                }
            )
            .create()
            .apply {
                setCanceledOnTouchOutside(true)
            }
            .show()
    }
}
