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
    private val width: Int,
    private val author: Any,
    private val data: Any
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // width selects the branch and fixes the types of author and data. A mismatch throws
        // ClassCastException on click.
        when(width){
            0 -> {
                val groupItem = this.author as GroupItemView
                val group = this.data as SortableItem
                groupItem.onGroupEditListener(group.id)
            }
            1 -> {
                val cardItemView = this.author as CardItemView
                val cardItem = this.data as CardItem
                CardDialogs.showCardSide(cardItemView.context, cardItem.user, cardItem.cardNumber, CardSide.FRONT_SIDE)}
            else -> {
                // Any width other than 0 or 1 lands here. A null account number copies an empty
                // string.
                val item = this.author as PaymentItem
                val cardView = this.data as ToPayPaymentCardView
                FragmentNavigator.copyToClipboard(item.accountNumber ?: "", cardView.parent as View)

            }
            }

    }
}
