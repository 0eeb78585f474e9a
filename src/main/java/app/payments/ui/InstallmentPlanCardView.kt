/*
 * Builds a card for one installment plan. Init inflates the card layout, caches its header and
 * details views, and wires the clicks. bindPlan then fills those views from an InstallmentPlan and
 * adds one inflated row per installment. Tapping the details area calls toggleDetails, which
 * expands or collapses it and keeps the arrow's rotation and accessibility text in step. The
 * choose button opens a confirmation dialog through PlanActionClickListener, which reads
 * installmentPlan and onPlanChosen from this card. So bindPlan, and any assignment of
 * onPlanChosen, must happen before the user taps that button.
 */
package app.payments.ui

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import app.velrovik.DocumentActionClickListener
import installments.InstallmentPlan
import pl.edu.up_sanok.mobilny.R
import utils.AnimationUtils
import utils.DisplayText

class InstallmentPlanCardView(context: Context) : RelativeLayout(context, null, 0) {

    /**
     * Set by bindPlan; the choose-plan listener reads it when tapped, so it stays null until
     * bindPlan runs.
     */
    var installmentPlan: InstallmentPlan? = null
    /**
     * Handed unchanged to the choice dialog view when the choose button is tapped; until a caller
     * replaces it, it is the predicate that answers false for any string.
     */
    var onPlanChosen: (String) -> Boolean = FalseStringPredicate.instance

    val paymentType: TextView
    val installmentsCountText: TextView
    val installmentsSumText: TextView
    val currencyText: TextView
    val defaultPlanText: TextView
    val automaticChoiceText: TextView
    val automaticChoiceValue: TextView
    val installmentsLayout: LinearLayout
    val choiceDateLabel: TextView
    val choiceDateText: TextView
    val expandButton: ImageView
    val choosePlanButton: Button
    val detailsContainer: ConstraintLayout
    val planContainer: CardView

    init {
        LayoutInflater.from(context).inflate(R.layout.fragment_payments_installment_plan_card, this)

        planContainer = findViewById(R.id.installmentPlanContainer)

        val planHeaderContainer = findViewById<RelativeLayout>(R.id.planHeaderContainer)
        paymentType = planHeaderContainer.findViewById(R.id.paymentType)
        installmentsCountText = planHeaderContainer.findViewById(R.id.tvNumberOfInstallments)
        expandButton = planHeaderContainer.findViewById(R.id.btnShowMorePlansInfo)

        detailsContainer = findViewById(R.id.installmentPlansDetailContainer)
        currencyText = detailsContainer.findViewById(R.id.tvPlanCurrency)
        choiceDateLabel = detailsContainer.findViewById(R.id.choiceDateText)
        choiceDateText = detailsContainer.findViewById(R.id.tvChoiceDate)
        defaultPlanText = detailsContainer.findViewById(R.id.defaultInstallmentPlanText)
        automaticChoiceValue = detailsContainer.findViewById(R.id.tvAutomaticChoice)
        automaticChoiceText = detailsContainer.findViewById(R.id.automaticChoiceText)
        installmentsLayout = detailsContainer.findViewById(R.id.installmentsLayout)
        installmentsSumText = detailsContainer.findViewById(R.id.tvInstallmentsSum)
        choosePlanButton = detailsContainer.findViewById(R.id.choosePlanButton)

        // Starts on the expand action; toggleDetails swaps this text each time the details open or
        // close.
        expandButton.contentDescription = context.getString(R.string.accessibility_expand)

        planHeaderContainer.setOnClickListener(DocumentActionClickListener(this, 2))
        // Kind 0 in each listener picks the card's action: clicking the details area runs
        // toggleDetails, and the choose button opens the plan choice dialog.
        detailsContainer.setOnClickListener(PlanToggleClickListener(this, 0))
        choosePlanButton.setOnClickListener(PlanActionClickListener(this, 0))
    }

    fun bindPlan(item: InstallmentPlan) {
        installmentPlan = item

        // Parsed as (defaultPlan ?: "N") == "T", so a null flag counts as not "T".
        if (item.defaultPlan ?: "N" == "T") {
            defaultPlanText.visibility = View.VISIBLE
            automaticChoiceText.visibility = View.VISIBLE
            automaticChoiceValue.visibility = View.VISIBLE
            // Keeps the first ten characters; a shorter string throws
            // StringIndexOutOfBoundsException, and a null automaticChoiceDate leaves the text null.
            automaticChoiceValue.text = item.automaticChoiceDate?.substring(0..9)
        }

        paymentType.text = DisplayText.localize(item.paymentType?.description)
        currencyText.text = item.currency?.id
        installmentsCountText.text = context.getString(
            R.string.payments_installments_number,
            item.installments?.size
        )
        // Null amounts count as 0.0. For example, amounts 100.0, null and 50.5 with currency PLN
        // give "150.50 PLN", and a null currency is dropped by listOfNotNull, leaving "150.50".
        // The format uses the default locale, so the decimal separator may be a comma.
        installmentsSumText.text = listOfNotNull(
            "%.2f".format(item.installments?.sumOf { it.amount ?: 0.0 }),
            item.currency?.id
        ).joinToString(" ")

        if (item.chosen) {
            // The choice date shows only when choiceDate is non-blank and is cut to its first ten
            // characters.
            if (!item.choiceDate.isNullOrBlank()) {
                choiceDateLabel.visibility = View.VISIBLE
                choiceDateText.visibility = View.VISIBLE
                choiceDateText.text = item.choiceDate?.substring(0..9)
            }
            choosePlanButton.text = context.getString(R.string.payments_plan_chosen_button)
            choosePlanButton.background = context.getDrawable(R.drawable.button_inactive_grey_background)
            // Must come after the click listener set in init, because setOnClickListener makes a
            // view clickable again.
            choosePlanButton.isClickable = false
        }

        setInstallments(item)
    }

    @SuppressLint("InflateParams")
    private fun setInstallments(plan: InstallmentPlan) {
        // Null installments throw here; an empty list adds no rows.
        plan.installments!!.forEach {
            // Inflated with a null parent, so attributes on the row's root are not turned into
            // layout params; addView later gives the row the LinearLayout defaults.
            val installmentView = LayoutInflater.from(context).inflate(
                R.layout.fragment_payments_installment, null
            ) as RelativeLayout

            installmentView.findViewById<TextView>(R.id.tvInstallmentNumber).text =
                context.getString(R.string.payments_installment_number, it.number)
            // Unlike the total in bindPlan, a null amount is not replaced by 0.0 here.
            installmentView.findViewById<TextView>(R.id.tvInstallmentAmount).text =
                listOfNotNull(
                    "%.2f".format(it.amount),
                    plan.currency?.id
                ).joinToString(" ")
            installmentView.findViewById<TextView>(R.id.tvInstallmentDeadline).text =
                it.paymentDate?.substring(0..9)

            // Rows are appended after any existing children, since nothing clears
            // installmentsLayout first.
            installmentsLayout.addView(installmentView)
        }
    }

    fun toggleDetails() {
        // Visibility decides the direction: GONE expands the details, while VISIBLE or INVISIBLE
        // collapses them.
        if (detailsContainer.visibility == View.GONE) {
            AnimationUtils.expand(
                detailsContainer,
                planContainer
            )
            expandButton.contentDescription = context.getString(R.string.accessibility_hide)
        } else {
            AnimationUtils.collapse(detailsContainer)
            expandButton.contentDescription = context.getString(R.string.accessibility_expand)
        }
        // Runs on both branches, so the arrow's rotation flips once per call.
        AnimationUtils.toggleRotation(expandButton)
    }
}
