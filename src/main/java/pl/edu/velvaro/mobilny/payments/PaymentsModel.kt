package pl.edu.velvaro.mobilny.payments

import app.payments.PaymentsAccountItem
import app.ui.TimestampedModel
import java.io.Serializable
import paymentplans.PaymentPlanItem
import paymentplans.PaymentTypeItem
import payments.PaymentItem

/**
 * The student's payments, the accounts to pay them to and their installment plans.
 */
class PaymentsModel(
    val payments: List<PaymentItem>,
    val accounts: List<PaymentsAccountItem>,
    val plansToChoose: List<PaymentPlanItem>,
    val chosenPlans: List<PaymentTypeItem>,
    override var lastUpdateTimestampMs: Long
) : TimestampedModel, Serializable
