package app.groups

import android.view.View
import cards.CardItem
import cards.CardSide
import app.cardviews.CardItemView
import groupdata.SortableItem
import payments.PaymentItem
import app.payments.ui.ToPayPaymentCardView
import util.CardDialogs
import utils.FragmentNavigator

class GroupEditClickListener(
    private val kind: Int,
    private val target: Any,
    private val argument: Any
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // kind selects the branch and fixes the types of target and argument. A mismatch throws
        // ClassCastException on click.
        when(kind){
            0 -> {
                val groupItem = this.target as GroupItemView
                val group = this.argument as SortableItem
                groupItem.onGroupEditListener(group.id)
            }
            1 -> {
                val cardItemView = this.target as CardItemView
                val cardItem = this.argument as CardItem
                CardDialogs.showCardSide(cardItemView.context, cardItem.user, cardItem.cardNumber, CardSide.FRONT_SIDE)}
            else -> {
                // Any kind other than 0 or 1 lands here. A null account number copies an empty
                // string.
                val item = this.target as PaymentItem
                val cardView = this.argument as ToPayPaymentCardView
                FragmentNavigator.copyToClipboard(item.accountNumber ?: "", cardView.parent as View)

            }
            }

    }
}
