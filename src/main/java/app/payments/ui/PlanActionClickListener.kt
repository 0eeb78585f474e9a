/*
 * Handles clicks for several screens; the constructor's kind picks the cast applied to target, so
 * a mismatched pair throws ClassCastException. Kind 0 copies an installment card's plan into a new
 * InstallmentPlanChoiceView and shows it in a dialog. Kind 1 moves a meeting-dates fragment back a
 * page. Any other kind runs target as a lambda.
 */
package app.payments.ui

import android.app.AlertDialog
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.FragmentActivity
import installments.InstallmentPlan
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.registrations.meetings.MeetingDatesFragment
import utils.DisplayText

// Shared click listener; `kind` selects which action runs on `target`.
class PlanActionClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
	override fun onClick(view: View) {
		when (this.kind) {
			0 -> {
				val card = this.target as InstallmentPlanCardView
				val choiceView = InstallmentPlanChoiceView(card.context as FragmentActivity)
				val installmentPlan: InstallmentPlan? = card.installmentPlan
				choiceView.plan = installmentPlan
				choiceView.paymentTypeText.text =
					DisplayText.localize(installmentPlan?.paymentType?.description)
				choiceView.installmentNumberText.text =
					choiceView.context.getString(R.string.payments_installments_number,
						installmentPlan?.installments?.size)
				choiceView.currencyText.text = installmentPlan?.currency?.id
				// Every amount must be non-null here or !! throws; amounts 100.0 and 50.5 with
				// currency PLN give "150.50 PLN".
				choiceView.totalToPayText.text =
					TextUtils.join(" ",listOfNotNull(
							"%.2f".format(installmentPlan?.installments?.sumOf { it.amount!! }),
							installmentPlan?.currency?.id
					))
				val dialog = AlertDialog.Builder(card.context)
					.setView(choiceView).create()
				// The view gets its own dialog and the card's onPlanChosen so it can close the
				// dialog and report the choice.
				choiceView.choiceConfirmationDialog = dialog
				choiceView.onPlanChosen = card.onPlanChosen
				// Touches outside the dialog no longer dismiss it.
				dialog.setCanceledOnTouchOutside(false)
				dialog.show()
			}

			1 -> {
				val fragment = this.target as MeetingDatesFragment
				fragment.viewModel.changePage(false)
			}

			else -> {
				val block = this.target as () -> Unit
				block.invoke()
			}
		}
	}
}
