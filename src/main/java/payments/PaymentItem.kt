/*
 * Holds one payment with its amount, interest, deadline, account and the remittances recorded
 * against it; total adds the interest to the amount.
 */
package payments

import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.LangDict

/**
 * A payment: to pay (deadline, interest, account) or settled (its remittances).
 */
class PaymentItem(
    val id: String,
    val type: LangDict,
    val description: LangDict?,
    val amount: Double,
    val interest: Double,
    val deadline: String?,
    val accountNumber: String?,
    val settled: Boolean,
    val originalAmount: Double,
    val remittances: List<Remittance>
) : Serializable {
    /**
     * Computed on each read, e.g. amount 100.0 and interest 2.5 give 102.5.
     */
    val total: Double
        get() = amount + interest

    class Remittance(val date: String, val amount: Double, val description: LangDict?, val remaining: Double) : Serializable
}
