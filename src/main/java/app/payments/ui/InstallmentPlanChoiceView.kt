/*
 * Shows a chosen installment plan for confirmation, with labels for payment type, installment
 * number, currency and total to pay. The confirm and cancel buttons each get a listener built from
 * this view and code 2, and those listeners can reach plan and onPlanChosen. showChoiceInfoDialog
 * opens a separate info dialog whose content view depends on whether the installment count is
 * shown.
 */
package app.payments.ui

import android.app.AlertDialog
import android.view.LayoutInflater
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import participants.CancelPlanClickListener
import participants.ConfirmPlanClickListener
import installments.InstallmentPlan
import pl.edu.up_sanok.mobilny.R

class InstallmentPlanChoiceView @JvmOverloads constructor(
    context: FragmentActivity
) : LinearLayout(context, null, 0) {

    var plan: InstallmentPlan? = null
    var choiceConfirmationDialog: AlertDialog? = null
    /**
     * Takes a string and reports success; until it is replaced, it always answers false.
     */
    var onPlanChosen: (String) -> Boolean = { false }

    val paymentTypeText: TextView
    val installmentNumberText: TextView
    val currencyText: TextView
    val totalToPayText: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.fragment_payments_confirm_plan_choice_dialog, this)
        val planLayout: ConstraintLayout = this.findViewById(R.id.planConstraintLayout)
        paymentTypeText = planLayout.findViewById(R.id.tvPaymentType)
        installmentNumberText = planLayout.findViewById(R.id.tvInstallmentPlanNumber)
        currencyText = planLayout.findViewById(R.id.tvPlanCurrency)
        totalToPayText = planLayout.findViewById(R.id.tvTotalToPay)

        val confirmButton: Button = findViewById(R.id.confirmPlanChoiceButton)
        val cancelButton: Button = findViewById(R.id.cancelPlanChoiceButton)

        confirmButton.setOnClickListener(ConfirmPlanClickListener(this@InstallmentPlanChoiceView, 2))
        cancelButton.setOnClickListener(CancelPlanClickListener(this@InstallmentPlanChoiceView, 2))
    }

    // Shows the info dialog; with installments it also displays how many the chosen plan has
    fun showChoiceInfoDialog(showInstallments: Boolean) {
        val infoView: PlanChoiceDialogView
        if (showInstallments) {
            infoView = PlanChoiceDialogView(context, true)
            // Falls back to 0 when plan or its installment list is null, so a three-installment
            // plan shows 3 and a missing plan shows 0.
            val size = plan?.installments?.size ?: 0
            // If the dialog view has no count label, the safe call skips setting the text.
            infoView.chosenInstallmentsNumber?.text =
                infoView.context.getString(R.string.payments_installments_number, size)
        } else {
            infoView = PlanChoiceDialogView(context, false)
        }
        val dialog = AlertDialog.Builder(context).setView(infoView).create()
        // Stored before show, so the info view already holds its dialog when the user can interact
        // with it.
        infoView.choiceInfoDialog = dialog
        // Taps outside no longer close it; the back key still can, since the dialog stays
        // cancelable.
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }
}
