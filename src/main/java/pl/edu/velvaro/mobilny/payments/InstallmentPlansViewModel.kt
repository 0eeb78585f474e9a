/*
 * Holds the installment plans that InstallmentPlansFragment shows. At first, loadData returns the
 * plans passed in the PLANS argument. Once a choice through choose has succeeded and a PAYMENT_ID
 * is set, each later load fetches that payment's plans from the server instead.
 */
package pl.edu.velvaro.mobilny.payments

import android.os.Bundle
import app.ui.TimestampedModel
import installments.InstallmentPlan
import java.io.Serializable
import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.usosapi.chooseInstallmentPlan
import pl.edu.velvaro.mobilny.usosapi.getInstallmentPlans
import time.Clock

class InstallmentPlansModel(val plans: List<InstallmentPlan>, override var lastUpdateTimestampMs: Long) : TimestampedModel, Serializable

class InstallmentPlansViewModel(arguments: Bundle) : UsosViewModel<InstallmentPlansModel>(arguments) {
    override val isCacheEnabled = false

    /** The plans as opened; after a choice, the payment's plans as the server has them now. */
    override suspend fun loadData(): InstallmentPlansModel {
        val paymentId = arguments.getString("PAYMENT_ID")
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        val plans = if (paymentId != null && chosenOnce) getInstallmentPlans(paymentId)
            else arguments.getSerializable("PLANS") as List<InstallmentPlan>
        return InstallmentPlansModel(plans, Clock.now())
    }

    private var chosenOnce = false

    suspend fun choose(planId: String): Boolean =
        runCatching { chooseInstallmentPlan(planId) }.getOrDefault(false).also { chosenOnce = chosenOnce || it }
}
