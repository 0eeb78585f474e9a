package cards

import pl.edu.velvaro.mobilny.entities.cards.Card
import users.UserModel

/** One card row of the eID screen. */
class CardItem(val card: Card?, val user: UserModel? = null, val cardNumber: String? = card?.barcodeNumber)
