/*
 * Builds the payments screen's model (payments, accounts, installment plans) from getPayments;
 * InstallmentPlansFragment calls load on it after a plan is chosen.
 */
package pl.edu.velvaro.mobilny.payments

import android.os.Bundle
import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.usosapi.getPayments

class PaymentsViewModel(arguments: Bundle) : UsosViewModel<PaymentsModel>(arguments) {
    /**
     * Turned off, like MCardViewModel, whose model is likewise loaded anew each time.
     */
    override val isCacheEnabled = false

    override suspend fun loadData() = getPayments()
}
