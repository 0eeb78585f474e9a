package pl.edu.velvaro.mobilny.nfc

import android.os.Bundle
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import app.nfc.apdu.CardImageLoader
import app.ui.BaseActivity
import kotlinx.coroutines.launch
import pl.edu.velvaro.mobilny.eID.generators.UwStaffCardGenerator
import pl.edu.velvaro.mobilny.entities.cards.Card
import pl.edu.velvaro.mobilny.entities.users.User

/**
 * Shows the front of the user's card (extras CARD and USER) while the phone answers readers as
 * that card (NfcCardService).
 */
class NfcCardActivity : BaseActivity() {
    lateinit var nfcCardImageView: ImageView
    lateinit var card: Card

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        card = intent.getSerializableExtra("CARD") as Card
        val user = intent.getSerializableExtra("USER") as User
        nfcCardImageView = ImageView(this).apply { adjustViewBounds = true }
        setContentView(nfcCardImageView)
        val generator = UwStaffCardGenerator(nfcCardImageView, resources, user, this)
        lifecycleScope.launch { CardImageLoader(this@NfcCardActivity, generator).load() }
    }

    override fun onResume() {
        super.onResume()
        shownCardUid = card.contactlessChipUid
    }

    override fun onPause() {
        super.onPause()
        shownCardUid = null
    }

    companion object {
        /** The chip UID the card-emulation service answers with; null while no card is shown. */
        @Volatile
        var shownCardUid: String? = null
    }
}
