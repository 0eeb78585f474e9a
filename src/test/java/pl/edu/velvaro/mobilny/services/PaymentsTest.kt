/*
 * Robolectric tests of the payments screen reached from its dashboard tile. They check seeded
 * payments, settled payments, remittances and accounts in their cards, the copy buttons, and
 * choosing an installment plan through its confirm and result dialogs. paymentsFromTile,
 * plansFromPayments and choose chain together, so a test goes from the home screen to a plan's
 * result in a few calls. cards filters the payments container's direct children by view class, and
 * dialogs come from ShadowDialog's latest dialog. A test that edits plan_payments does so before
 * main() so the screens load the change.
 */
package pl.edu.velvaro.mobilny.services

import android.content.ClipData
import android.content.ClipboardManager
import android.view.View
import android.widget.TextView
import app.payments.ui.ChosenPlanCardView
import app.payments.ui.InstallmentPlanCardView
import app.payments.ui.PaymentsAccountItemView
import app.payments.ui.RemittanceView
import app.payments.ui.SettledPaymentCardView
import app.payments.ui.ToChoosePlanCardView
import app.payments.ui.ToPayPaymentCardView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.MainActivity
import pl.edu.velvaro.mobilny.payments.InstallmentPlansFragment
import pl.edu.velvaro.mobilny.payments.PaymentsFragment

@RunWith(RobolectricTestRunner::class)
class PaymentsTest : ServicesTestSupport() {
    private fun paymentsFromTile(main: MainActivity): PaymentsFragment {
        // Polls until the fragment currently shown has the payments tile in its view. The helper
        // is used both for a fresh activity and after back presses return to the dashboard.
        waitUntil { shown(main)?.view?.findViewById<View>(R.id.tilePayments) != null }
        shown(main)!!.requireView().findViewById<View>(R.id.tilePayments).performClick()
        main.supportFragmentManager.executePendingTransactions()
        val payments = shown(main) as PaymentsFragment
        waitUntil { payments.mainView.visibility == View.VISIBLE }
        return payments
    }

    /**
     * Only direct children of the container are checked, and callers use single(), so exactly one
     * card of the asked class must sit there.
     */
    private inline fun <reified V : View> cards(payments: PaymentsFragment) =
        (0 until payments.container.childCount).map { payments.container.getChildAt(it) }.filterIsInstance<V>()

    /**
     * Overloads the inherited texts for several TextViews and keeps argument order, so expected
     * lists compare position by position.
     */
    private fun texts(vararg views: TextView) = views.map { it.text.toString() }

    /** Opens the payment's plans from its card, as the payments screen offers them. */
    private fun plansFromPayments(main: MainActivity): List<InstallmentPlanCardView> {
        // The single payment still waiting for a plan choice is the entry point, and its type
        // container opens the plans screen.
        cards<ToChoosePlanCardView>(paymentsFromTile(main)).single().findViewById<View>(R.id.paymentTypeContainer).performClick()
        main.supportFragmentManager.executePendingTransactions()
        val plans = shown(main) as InstallmentPlansFragment
        waitUntil { plans.mainView.visibility == View.VISIBLE }
        // Every child is cast to InstallmentPlanCardView, so any other kind of view in the
        // container would throw.
        return (0 until plans.container.childCount).map { plans.container.getChildAt(it) as InstallmentPlanCardView }
    }

    /** Chooses the plan of card and confirms; returns the result dialog. */
    private fun choose(card: InstallmentPlanCardView): android.app.Dialog {
        card.choosePlanButton.performClick()
        val confirmation = ShadowDialog.getLatestDialog()
        // Every caller passes the second plan, whose confirm dialog must show this total before
        // the choice is confirmed.
        assertEquals("2450.00 PLN", confirmation.findViewById<TextView>(R.id.tvTotalToPay).text.toString())
        confirmation.findViewById<View>(R.id.confirmPlanChoiceButton).performClick()
        // The result dialog replaces the confirmation as the latest one and is returned so the
        // caller can tell success from refusal.
        return ShadowDialog.getLatestDialog()
    }

    @Test
    fun theTileShowsTheSeededPaymentsWithTheirTotalsAndACardExpandsToItsDetails() {
        signIn("Anna Nowak")
        val payments = paymentsFromTile(main())
        val toPay = cards<ToPayPaymentCardView>(payments).single()
        assertEquals(listOf("ID card fee", "2025-03-31", "33.00 zł", "1.50 zł", "34.50 zł", "12 1020 0000 0000 0000 0000 0001", "ID card duplicate"),
            texts(toPay.paymentTypeText, toPay.deadlineText, toPay.amountText, toPay.interestText, toPay.totalText, toPay.accountNumberText, toPay.descriptionText))
        val settled = cards<SettledPaymentCardView>(payments).single()
        assertEquals(listOf("Tuition", "2024-10-10", "0.00 zł", "1200.00 zł"),
            texts(settled.paymentTypeText, settled.lastRemittanceDateText, settled.amountText, settled.originalAmountText))
        val remittance = cards<RemittanceView>(payments).single()
        assertEquals(listOf("1200.00 zł", "Transfer", "0.00 zł"), texts(remittance.amountText, remittance.descriptionText, remittance.remainingText))
        val account = cards<PaymentsAccountItemView>(payments).single()
        assertEquals(listOf("PLN", "Fees account", "Faculty of Sciences"), texts(account.accountCurrency, account.accountName, account.facultyName))

        // Details start collapsed. A click on the type container expands them and switches the
        // expand button's description to the hide text.
        assertEquals(View.GONE, toPay.detailContainer.visibility)
        toPay.paymentTypeContainer.performClick()
        assertEquals(View.VISIBLE, toPay.detailContainer.visibility)
        assertEquals(app.getString(R.string.accessibility_hide), toPay.expandButton.contentDescription)
        settled.findViewById<View>(R.id.paymentTypeContainer).performClick()
        assertEquals(View.VISIBLE, settled.detailContainer.visibility)
    }

    @Test
    fun theCopyButtonsPutTheAccountNumberOnTheClipboard() {
        signIn("Anna Nowak")
        val payments = paymentsFromTile(main())
        val clipboard = app.getSystemService(ClipboardManager::class.java)
        cards<ToPayPaymentCardView>(payments).single().copyAccountButton.performClick()
        assertEquals("12 1020 0000 0000 0000 0000 0001", clipboard.primaryClip!!.getItemAt(0).text.toString())

        // Emptying the clipboard first shows that the second button writes the number itself,
        // rather than the first copy lingering.
        clipboard.setPrimaryClip(ClipData.newPlainText("", ""))
        cards<PaymentsAccountItemView>(payments).single().copyAccountNumberButton.performClick()
        assertEquals("12 1020 0000 0000 0000 0000 0001", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun aChosenPlanShowsAsChosenAndThePaymentsScreenOpensIt() {
        signIn("Anna Nowak")
        val main = main()
        val plans = plansFromPayments(main)
        // The first plan is one installment summing to 2400.00, less than the 2450.00 the second
        // plan's confirmation shows.
        assertEquals(listOf(app.getString(R.string.payments_installments_number, 1), "2400.00 PLN"),
            texts(plans[0].installmentsCountText, plans[0].installmentsSumText))
        val result = choose(plans[1])
        assertEquals(app.getString(R.string.payments_installments_number, 2),
            result.findViewById<TextView>(R.id.chosenPlanInstallmentsNumber).text.toString())
        result.findViewById<View>(R.id.planChosenOkButton).performClick()

        val fragment = shown(main) as InstallmentPlansFragment
        // After OK the card is looked up again on each poll until its plan reports chosen.
        waitUntil { (fragment.container.getChildAt(1) as InstallmentPlanCardView).installmentPlan!!.chosen }
        val chosen = fragment.container.getChildAt(1) as InstallmentPlanCardView
        assertEquals(listOf(app.getString(R.string.payments_plan_chosen_button)), texts(chosen.choosePlanButton))
        assertEquals(View.VISIBLE, chosen.choiceDateText.visibility)

        // opened again in the same window, the payments screen shows the chosen plan, which opens the plans
        val again = main.apply { repeat(2) { onBackPressed(); supportFragmentManager.executePendingTransactions() } }
        // After the choice, the payment shows as a ChosenPlanCardView, and exactly one exists.
        cards<ChosenPlanCardView>(paymentsFromTile(again)).single().findViewById<View>(R.id.paymentTypeContainer).performClick()
        again.supportFragmentManager.executePendingTransactions()
        val opened = shown(again) as InstallmentPlansFragment
        waitUntil { opened.mainView.visibility == View.VISIBLE }
        // The first plan still offers a choice while the second shows as chosen.
        assertEquals(listOf(app.getString(R.string.payments_choose_plan_button), app.getString(R.string.payments_plan_chosen_button)),
            (0 until 2).map { (opened.container.getChildAt(it) as InstallmentPlanCardView).choosePlanButton.text.toString() })
    }

    @Test
    fun aPlanPastItsChoiceDeadlineIsRefusedAndStaysToChoose() {
        signIn("Anna Nowak")
        // A choose_until in the past, set before main(), makes the choice fail.
        server.data().getJSONArray("plan_payments").getJSONObject(0).put("choose_until", "2000-01-01")
        val main = main()
        val result = choose(plansFromPayments(main)[1])
        // A refused choice's result dialog has no installment-count field, so findViewById returns
        // null.
        assertNull(result.findViewById<TextView>(R.id.chosenPlanInstallmentsNumber))
        result.findViewById<View>(R.id.planChosenOkButton).performClick()
        val plans = shown(main) as InstallmentPlansFragment
        assertEquals(listOf(app.getString(R.string.payments_choose_plan_button)),
            texts((plans.container.getChildAt(1) as InstallmentPlanCardView).choosePlanButton))
    }
}
