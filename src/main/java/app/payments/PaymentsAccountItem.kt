package app.payments

import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.LangDict

/**
 * A bank account for the university's payments.
 */
class PaymentsAccountItem(val account: Account) : Serializable {
    class Account(val accountNumber: String?, val currency: String?, val name: LangDict?, val faculty: LangDict?) : Serializable
}
