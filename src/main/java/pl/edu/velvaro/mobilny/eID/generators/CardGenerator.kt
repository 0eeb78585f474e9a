package pl.edu.velvaro.mobilny.eID.generators

import android.graphics.Bitmap
import pl.edu.velvaro.mobilny.entities.cards.Card

/**
 * Draws the two sides of a card of one kind.
 */
abstract class CardGenerator {
    open val isDisabled: Boolean = false

    abstract suspend fun generateFrontSide(card: Card): Bitmap

    abstract fun generateBackSide(card: Card): Bitmap
}
