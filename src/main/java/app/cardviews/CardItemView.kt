/*
 * Expandable card row that inflates its layout into itself and binds the header, detail
 * containers, code buttons and card side previews. It also offers showCodeDialog to pop up a code
 * for the card. The title and more-info icon are looked up inside basicContainer and the rest from
 * the whole view. Taps on basicContainer go to a CalendarClickListener given this view and 1. The
 * item field starts null and is assigned from outside.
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
import cards.CardItem
import listeners.CalendarClickListener
import pl.edu.up_sanok.mobilny.R
import com.google.zxing.BarcodeFormat

class CardItemView(context: Context) : LinearLayout(context, null, 0) {

    val basicContainer: ViewGroup
    val title: TextView
    
    val showMoreInfoView: ImageView

    val extendedContainer: ViewGroup

    val libraryContainer: ViewGroup
    val buttonLibraryAztec: ImageButton
    val buttonLibraryBarcode: ImageButton

    val mifareContainer: ViewGroup
    val buttonMifareAztec: ImageButton
    val buttonMifareBarcode: ImageButton
    
    val frontSidePreview: ViewGroup
    val backSidePreview: ViewGroup

    val buttonCardFront: ImageButton
    val buttonCardBack: ImageButton

    var item: CardItem? = null

    init {
        // Passing this as the root attaches the inflated layout to this LinearLayout, and it must
        // happen before the lookups below.
        LayoutInflater
            .from(context)
            .inflate(R.layout.fragment_myeid_card_item, this)

        basicContainer = findViewById(R.id.basicContainer)

        title = basicContainer.findViewById(R.id.title)
        
        showMoreInfoView = basicContainer
            .findViewById(R.id.btnShowMoreInfo)

        extendedContainer = findViewById(R.id.extendedContainer)

        libraryContainer = findViewById(R.id.libraryContainer)
        buttonLibraryAztec = findViewById(R.id.buttonLibraryAztec)
        buttonLibraryBarcode = findViewById(R.id.buttonLibraryBarcode)

        mifareContainer = findViewById(R.id.mifareContainer)
        buttonMifareAztec = findViewById(R.id.buttonMifareAztec)
        buttonMifareBarcode = findViewById(R.id.buttonMifareBarcode)

        frontSidePreview = findViewById(R.id.frontSidePreview)
        backSidePreview = findViewById(R.id.backSidePreview)

        buttonCardFront = findViewById(R.id.buttonCardFront)
        buttonCardBack = findViewById(R.id.buttonCardBack)

        basicContainer.setOnClickListener(CalendarClickListener(this, 1))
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
                // Tapping outside the dialog dismisses it.
                setCanceledOnTouchOutside(true)
            }
            .show()
    }
}
