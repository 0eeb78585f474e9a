package util

import android.content.Context
import androidx.appcompat.app.AlertDialog
import cards.CardSide
import pl.edu.up_sanok.mobilny.R
import users.UserModel

/** Dialogs of the ID card screen. */
object CardDialogs {
    /** Shows one side of the card: its owner and number. */
    fun showCardSide(context: Context, user: UserModel?, cardNumber: String?, side: CardSide) {
        AlertDialog.Builder(context)
            .setTitle(if (side == CardSide.FRONT_SIDE) R.string.card_front_side else R.string.card_back_side)
            .setMessage(listOfNotNull(user?.fullName, cardNumber).joinToString("\n"))
            .show()
    }
}
