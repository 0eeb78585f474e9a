/*
 * Renders the payments model as one scrolling column of cards, rebuilt from scratch on each
 * bindModel. The order is fixed: plans to choose, chosen plans, unpaid payments, settled payments
 * each followed by its remittances, and then the bank accounts. Texts in several languages go
 * through DisplayText.localize and sums of money through amount. The copy buttons get their
 * listeners from GroupEditClickListener and DeleteOrCopyClickListener, built with the item and the
 * card.
 */
package pl.edu.velvaro.mobilny.payments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.groups.GroupEditClickListener
import app.meetings.DeleteOrCopyClickListener
import app.payments.ui.ChosenPlanCardView
import app.payments.ui.PaymentsAccountItemView
import app.payments.ui.RemittanceView
import app.payments.ui.SettledPaymentCardView
import app.payments.ui.ToChoosePlanCardView
import app.payments.ui.ToPayPaymentCardView
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.base.UsosFragment
import utils.DisplayText

/**
 * The student's payments: cards to pay and settled ones (with their remittances), the plans to
 * choose and chosen, and the bank accounts.
 */
class PaymentsFragment : UsosFragment<PaymentsViewModel, PaymentsModel>(PaymentsViewModel::class) {
    override val titleRes = R.string.fragment_payments_title
    override val navigationItemId = R.id.nav_none

    lateinit var container: LinearLayout

    /**
     * The column is wrapped in a ScrollView, which holds a single child, so all the cards scroll
     * together.
     */
    override fun createMainView(inflater: LayoutInflater, swipeRefreshLayout: SwipeRefreshLayout?, savedInstanceState: Bundle?): View {
        container = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        return ScrollView(requireContext()).apply { addView(container) }
    }

    /**
     * Formats with two decimals in the default locale and appends the złoty sign; for example,
     * 1234.5 gives "1234,50 zł" under a Polish locale and "1234.50 zł" under an English one.
     */
    private fun amount(value: Double) = "%.2f zł".format(value)

    override fun bindModel(model: PaymentsModel) {
        // The old cards are removed first, so a reload replaces the column instead of appending to
        // it.
        container.removeAllViews()
        model.plansToChoose.forEach { plan ->
            container.addView(ToChoosePlanCardView(requireContext()).apply {
                item = plan
                paymentTypeText.text = DisplayText.localize(plan.paymentType)
            })
        }
        model.chosenPlans.forEach { plan ->
            container.addView(ChosenPlanCardView(requireContext()).apply {
                item = plan
                paymentTypeText.text = DisplayText.localize(plan.paymentType)
            })
        }
        // Each payment lands in exactly one of the two groups by its settled flag, and the unpaid
        // ones come first.
        model.payments.filter { !it.settled }.forEach { payment ->
            container.addView(ToPayPaymentCardView(requireContext()).apply {
                paymentTypeText.text = DisplayText.localize(payment.type)
                deadlineText.text = payment.deadline
                amountText.text = amount(payment.amount)
                interestText.text = amount(payment.interest)
                totalText.text = amount(payment.total)
                accountNumberText.text = payment.accountNumber
                descriptionText.text = DisplayText.localize(payment.description)
                // The pay button is always hidden on these cards; only the account number can be
                // acted on.
                payButton.visibility = View.GONE
                copyAccountButton.setOnClickListener(GroupEditClickListener(2, payment, this))
            })
        }
        model.payments.filter { it.settled }.forEach { payment ->
            container.addView(SettledPaymentCardView(requireContext()).apply {
                paymentTypeText.text = DisplayText.localize(payment.type)
                setAccessibilityTitle(DisplayText.localize(payment.type))
                // Shows the date of the last remittance in list order; with no remittances the
                // text is null and the field stays empty.
                lastRemittanceDateText.text = payment.remittances.lastOrNull()?.date
                amountText.text = amount(payment.amount)
                originalAmountText.text = amount(payment.originalAmount)
                descriptionText.text = DisplayText.localize(payment.description)
            })
            // Remittances are added as siblings directly after their settled card in the same
            // column, not inside the card.
            payment.remittances.forEach { remittance ->
                container.addView(RemittanceView(requireContext()).apply {
                    dateText.text = remittance.date
                    amountText.text = amount(remittance.amount)
                    descriptionText.text = DisplayText.localize(remittance.description)
                    remainingText.text = amount(remittance.remaining)
                })
            }
        }
        model.accounts.forEach { item ->
            container.addView(PaymentsAccountItemView(requireContext()).apply {
                accountNumber.text = item.account.accountNumber
                accountCurrency.text = item.account.currency
                accountName.text = DisplayText.localize(item.account.name)
                facultyName.text = DisplayText.localize(item.account.faculty)
                copyAccountNumberButton.setOnClickListener(DeleteOrCopyClickListener(1, item, this))
            })
        }
    }
}
