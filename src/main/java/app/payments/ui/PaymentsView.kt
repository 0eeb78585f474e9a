package app.payments.ui

/** The chosen-plan card, as the plan listeners name it. */
typealias PaymentsView = ChosenPlanCardView

/** The settled-payment card, as the menu listener names it. */
typealias PaymentItemView = SettledPaymentCardView

/** The plan-choice info dialog's view, as the choice view names it. */
typealias PlanChoiceInfoView = PlanChoiceDialogView
