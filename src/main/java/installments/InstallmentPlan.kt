package installments

import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.LangDict

/**
 * An installment plan of a payment: its installments, whether it is the default plan ("T") and
 * when it is chosen automatically, whether (and when) the student chose it.
 */
class InstallmentPlan(
    val id: String,
    val paymentType: PaymentType?,
    val currency: Currency?,
    val installments: List<Installment>?,
    val defaultPlan: String?,
    val automaticChoiceDate: String?,
    val chosen: Boolean,
    val choiceDate: String?
) : Serializable {
    class PaymentType(val description: LangDict) : Serializable
    class Currency(val id: String) : Serializable
    class Installment(val number: Int, val amount: Double?, val paymentDate: String?) : Serializable
}
