/*
 * Shows the user's eID card. onCreate sets the layout and starts load in the lifecycle scope. load
 * fetches the card and, if one exists, its owner, then adds the row built by cardView, whose
 * buttons each get a listener and whose previews UwStaffCardGenerator draws unless it reports
 * itself disabled. The NFC button appears only when its feature is enabled, and it passes the card
 * and owner to NfcCardActivity. Any failure becomes an error message, and the progress view is
 * hidden once loading ends.
 */
package pl.edu.velvaro.mobilny.eID

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.cardviews.CardActionClickListener
import app.cardviews.CardItemClickListener
import app.cardviews.CardItemView
import app.groups.GroupClickListener
import app.groups.GroupEditClickListener
import app.ui.BaseActivity
import cards.CardItem
import com.google.zxing.BarcodeFormat
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import participants.MultiActionClickListener
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.eID.generators.UwStaffCardGenerator
import pl.edu.velvaro.mobilny.entities.cards.Card
import pl.edu.velvaro.mobilny.entities.users.User
import pl.edu.velvaro.mobilny.nfc.NfcCardActivity
import pl.edu.velvaro.mobilny.usosapi.Feature
import pl.edu.velvaro.mobilny.usosapi.FeaturesChecker
import pl.edu.velvaro.mobilny.usosapi.getCard
import pl.edu.velvaro.mobilny.usosapi.getCardOwner
import ui.calendar.CalendarEntryClickListener
import users.UserModel

/**
 * My eID cards: the user's ID card as an expandable row with its library and MIFARE codes (Aztec
 * or barcode in a dialog) and both sides drawn by UwStaffCardGenerator; where the server offers it,
 * the NFC card screen; the close button finishes.
 */
class CardViewActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_card_view)
        findViewById<View>(R.id.buttonClose).setOnClickListener(MultiActionClickListener(this, 1))
        // Loading runs in the activity's lifecycle scope, so it is cancelled when the activity is
        // destroyed.
        lifecycleScope.launch { load() }
    }

    private suspend fun load() {
        val message = findViewById<TextView>(R.id.message)
        try {
            val card = getCard()
            // With no card only the message is set, and the owner is never requested.
            if (card == null) message.setText(R.string.eid_no_cards)
            else {
                val owner = getCardOwner()
                findViewById<LinearLayout>(R.id.cardsContainer).addView(cardView(card, owner))
                if (FeaturesChecker.isEnabled(Feature.ModuleElement.EId.NfcCard)) {
                    findViewById<View>(R.id.buttonNfcCard).apply {
                        visibility = View.VISIBLE
                        setOnClickListener {
                            // The card and owner travel as the "CARD" and "USER" extras, so both
                            // types must be accepted by an Intent.putExtra overload.
                            startActivity(Intent(this@CardViewActivity, NfcCardActivity::class.java)
                                .putExtra("CARD", card).putExtra("USER", owner))
                        }
                    }
                }
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so that the coroutine ends normally instead of showing a
            // load error.
            throw e
        } catch (e: Exception) {
            // Any other failure, from either call, shows the error text.
            message.setText(R.string.eid_load_error)
        }
        // The message is shown only when a branch above set its text, so a loaded card hides it.
        message.visibility = if (message.text.isNullOrEmpty()) View.GONE else View.VISIBLE
        // The progress view is hidden on every outcome except cancellation.
        findViewById<View>(R.id.progress).visibility = View.GONE
    }

    /**
     * This is a suspend function because generating the front side suspends.
     */
    private suspend fun cardView(card: Card, user: User) = CardItemView(this).apply {
        val cardItem = CardItem(card, UserModel.fromUser(user))
        item = cardItem
        title.setText(R.string.eid_card_title)
        // The library codes are hidden when the card has no barcode number.
        libraryContainer.visibility = if (card.barcodeNumber == null) View.GONE else View.VISIBLE
        buttonLibraryAztec.setOnClickListener(CardItemClickListener(0, this, cardItem))
        buttonLibraryBarcode.setOnClickListener(CardActionClickListener(0, this, cardItem))
        buttonMifareAztec.setOnClickListener {
            // The MIFARE Aztec button passes the card's contactless chip UID to showCodeDialog in
            // AZTEC format.
            showCodeDialog(getString(R.string.eid_mifare_number), card.contactlessChipUid, BarcodeFormat.AZTEC)
        }
        buttonMifareBarcode.setOnClickListener(CalendarEntryClickListener(1, this, cardItem))
        buttonCardFront.setOnClickListener(GroupEditClickListener(1, this, cardItem))
        buttonCardBack.setOnClickListener(GroupClickListener(1, this, cardItem))
        val generator = UwStaffCardGenerator(this, resources, user, this@CardViewActivity)
        // A disabled generator leaves both preview containers empty.
        if (!generator.isDisabled) {
            frontSidePreview.addView(preview(generator.generateFrontSide(card)))
            backSidePreview.addView(preview(generator.generateBackSide(card)))
        }
    }

    /**
     * adjustViewBounds keeps the bitmap's aspect ratio when the view resizes.
     */
    private fun preview(side: Bitmap) = ImageView(this).apply {
        adjustViewBounds = true
        setImageBitmap(side)
    }
}
