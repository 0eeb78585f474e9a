/*
 * Shows either a plan-chosen message or a choosing-error message, chosen once by isPlanChosen in
 * the constructor. chosenInstallmentsNumber is found only in the chosen layout and stays null
 * otherwise. Both layouts must contain planChosenOkButton.
 */
package app.payments.ui

import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import pl.edu.up_sanok.mobilny.R

class PlanChoiceDialogView @JvmOverloads constructor(
    context: Context,
    isPlanChosen: Boolean
) : RelativeLayout(context, null, 0) {

    var chosenInstallmentsNumber: TextView? = null
    /**
     * Must be assigned before OK is tapped, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var choiceInfoDialog: AlertDialog

    init {
        if (isPlanChosen) {
            LayoutInflater.from(context).inflate(R.layout.fragment_payments_plan_chosen_dialog, this)
            chosenInstallmentsNumber = findViewById(R.id.chosenPlanInstallmentsNumber)
        } else {
            LayoutInflater.from(context).inflate(R.layout.fragment_payments_plan_choosing_error_dialog, this)
        }

        val okButton = findViewById<Button>(R.id.planChosenOkButton)
        okButton.setOnClickListener {
            choiceInfoDialog.dismiss()
        }
    }
}
