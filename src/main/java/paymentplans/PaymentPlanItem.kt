package paymentplans

import installments.InstallmentPlan
import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.LangDict

/**
 * A payment whose installment plan is still to be chosen, with the plans offered.
 */
class PaymentPlanItem(val paymentId: String, val paymentType: LangDict, val installmentPlans: List<InstallmentPlan>) : Serializable
