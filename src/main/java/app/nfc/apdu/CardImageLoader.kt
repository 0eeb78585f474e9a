package app.nfc.apdu

import pl.edu.velvaro.mobilny.eID.generators.CardGenerator
import pl.edu.velvaro.mobilny.nfc.NfcCardActivity

class CardImageLoader(private val activity : NfcCardActivity,
                      private val generator : CardGenerator)
{
    // Renders the card's front side into the activity's image view
    suspend fun load()
    {
        val view = activity.nfcCardImageView
        val card = activity.card
        val frontSide = generator.generateFrontSide(card)
        // This touches the view, so load must resume on the main thread.
        view.setImageBitmap(frontSide)
    }
}
