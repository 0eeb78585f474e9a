package pl.edu.velvaro.mobilny.payments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.core.os.bundleOf
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.payments.ui.InstallmentPlanCardView
import app.ui.ActivityStoreProducer
import app.ui.BundleFactoryProducer
import app.ui.ViewModelLazy
import installments.InstallmentPlan
import kotlinx.coroutines.runBlocking
import paymentplans.PaymentPlanItem
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.base.UsosFragment

/**
 * The installment plans of a payment: those to choose from ([chosen] false, from [item]) or the
 * chosen ones ([plans]). Choosing asks the server and reloads the plans.
 */
class InstallmentPlansFragment() : UsosFragment<InstallmentPlansViewModel, InstallmentPlansModel>(InstallmentPlansViewModel::class) {
    constructor(chosen: Boolean, item: PaymentPlanItem?, plans: List<InstallmentPlan>?) : this() {
        arguments = bundleOf("CHOSEN" to chosen, "PAYMENT_ID" to item?.paymentId,
            "PLANS" to ArrayList(plans ?: item?.installmentPlans ?: emptyList()))
    }

    override val titleRes = R.string.fragment_installment_plans_title
    override val navigationItemId = R.id.nav_none

    lateinit var container: LinearLayout

    /** The payments screen's model, loaded again after a choice so that it shows the chosen plan. */
    private val paymentsViewModel: PaymentsViewModel by ViewModelLazy(PaymentsViewModel::class, ActivityStoreProducer(this), { Bundle.EMPTY }, BundleFactoryProducer)

    override fun createMainView(inflater: LayoutInflater, swipeRefreshLayout: SwipeRefreshLayout?, savedInstanceState: Bundle?): View {
        container = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        return ScrollView(requireContext()).apply { addView(container) }
    }

    override fun bindModel(model: InstallmentPlansModel) {
        container.removeAllViews()
        model.plans.forEach { plan ->
            container.addView(InstallmentPlanCardView(requireContext()).apply {
                bindPlan(plan)
                // The choice dialog waits for the answer before it shows the result.
                onPlanChosen = { planId -> runBlocking { viewModel.choose(planId) }.also { if (it) { reload(); paymentsViewModel.load() } } }
            })
        }
    }
}
