package paymentplans

import installments.InstallmentPlan
import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.LangDict

/**
 * A payment whose installment plan was chosen, with its plans.
 */
class PaymentTypeItem(val paymentId: String, val paymentType: LangDict, val installmentPlans: List<InstallmentPlan>) : Serializable
