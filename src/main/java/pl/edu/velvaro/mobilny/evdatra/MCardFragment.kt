/*
 * Displays the state of the user's electronic card orders from an MCardModel and lets the user
 * order, revoke or use the card. createMainView must run first, because it sets the binding that
 * every other method writes to. bindModel then chooses exactly one status case from the sorted
 * orders and the model's refusal reasons, and routes it through showStatus to the shared status
 * panel. orderMCard and revokeCardOrder call the remote API, report the outcome in a snackbar and
 * reload the model, which leads to another bindModel. A companion object holds the gendered text
 * used for orders that are still being processed.
 */
package pl.edu.velvaro.mobilny.evdatra

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import evdatra.cardactions.CopyDistributionPassAction
import evdatra.cardactions.CopyTokenAction
import evdatra.cardactions.OpenMObywatelStoreAction
import evdatra.cardactions.OrderMCardLauncher
import evdatra.cardactions.OrderDateComparator
import evdatra.cardactions.RevokeCardLauncher
import evdatra.cardactions.OpenMObywatelAction
import com.google.android.material.snackbar.Snackbar
import databinding.FragmentMcardBinding
import app.mcard.MCardModel
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.base.UsosFragment
import pl.edu.velvaro.mobilny.entities.cards.MCardOrderStatus
import pl.edu.velvaro.mobilny.usosapi.makeMCardOrder
import pl.edu.velvaro.mobilny.usosapi.revokeMCard
import users.UserModel
import utils.GenderStringResource
import utils.DisplayText
import utils.isAppInstalled
import utils.ThemeAttrResolver
import utils.FragmentNavigator

/**
 * The view model and model types are passed to the base fragment, which loads the MCardModel and
 * hands it to bindModel.
 */
class MCardFragment : UsosFragment<MCardViewModel, MCardModel>(MCardViewModel::class) {
    override val titleRes = R.string.fragment_mcard_title
    override val navigationItemId = R.id.nav_none

    /**
     * This is only valid after createMainView has run. Reading it earlier, or from a suspend
     * function after the view is gone, throws.
     */
    lateinit var binding: FragmentMcardBinding

    override fun createMainView(
        inflater: LayoutInflater,
        wrapper: SwipeRefreshLayout?,
        savedInstanceState: Bundle?
    ): View {
        // The layout is inflated into the refresh wrapper without being attached, because the base
        // class attaches the returned root itself.
        binding = FragmentMcardBinding.inflate(inflater, wrapper, false)
        // The status panel's action button always opens the ordering flow. showStatus only changes
        // its label and visibility, so an empty label is what disables ordering.
        binding.statusInfo.setOnActionClickListener(OrderMCardLauncher(this))

        val revokeCard = binding.revokeCard
        // The attribute is resolved against the view's own context so that the current theme
        // colour is used.
        val processingColor = ThemeAttrResolver.resolveColor(revokeCard.context, R.attr.mcard_processing)
        revokeCard.titleView.setTextColor(processingColor)
        return binding.root
    }

    override fun bindModel(model: MCardModel) {
        // Both searches below depend on this order, because they take the first matching order
        // that the comparator places.
        val orders = model.mcard.orders.sortedWith(OrderDateComparator()).asIterable()
        // This is the first order that is READY or RECEIVED, or null if there is none. The revoke
        // action is built around it.
        val orderToCheck =
            orders.firstOrNull { it.status in listOf(MCardOrderStatus.READY, MCardOrderStatus.RECEIVED) }
        // This is the first order that has not been revoked. Every branch after the first two
        // relies on it being non-null.
        val lastOrder = orders.firstOrNull { it.status != MCardOrderStatus.REVOKED }
        // No order is in progress or active, so a new one may be placed
        val noActiveOrder = lastOrder == null || lastOrder.status == MCardOrderStatus.REVOKED
        val mcard = model.mcard
        val whyCannotOrder = mcard.whyCannotOrder?.let { DisplayText.localize(it) }

        // Revoking is offered only when the model gives no reason against it. The separator is
        // hidden together with the card so that no stray divider is left.
        if (mcard.whyCannotRevoke == null) {
            listOf(binding.revokeCardSeparator, binding.revokeCard).forEach { it.visibility = View.VISIBLE }
        } else {
            listOf(binding.revokeCardSeparator, binding.revokeCard).forEach { it.visibility = View.GONE }
        }
        // The listener is attached even when the card is hidden, and orderToCheck may be null.
        binding.revokeCard.setOnActionClickListener(RevokeCardLauncher(this@MCardFragment, orderToCheck))

        // The branches are tested in order, so a later branch can assume that earlier conditions
        // failed. If lastOrder has a status that no branch handles, nothing runs and the panel
        // keeps its previous content.
        when {
            noActiveOrder && whyCannotOrder == null -> {
                listOf(binding.openMCitizen, binding.qrCode, binding.verificationCode).forEach { it.visibility = View.GONE }
                val statusTitle = requireContext().getString(R.string.fragment_mcard_available_title)
                val statusInfo = requireContext().getString(R.string.fragment_mcard_available_description)
                val statusAction = requireContext().getString(R.string.fragment_mcard_available_action)
                showStatus(statusTitle, statusInfo, R.attr.mcard_available, statusAction)
            }

            noActiveOrder -> {
                // The previous branch already took the case where whyCannotOrder is null, so this
                // assertion cannot fail.
                val reason = whyCannotOrder!!
                listOf(binding.openMCitizen, binding.qrCode, binding.verificationCode).forEach { it.visibility = View.GONE }
                val statusTitle = requireContext().getString(R.string.fragment_mcard_unavailable_title)
                val statusInfo = requireContext().getString(
                    R.string.fragment_mcard_unavailable_description,
                    reason
                )
                showStatus(statusTitle, statusInfo, R.attr.mcard_unavailable, "")
            }

            // This branch must come before the next one. When ordering is blocked, the error text
            // includes the reason and no order button is shown.
            lastOrder?.status == MCardOrderStatus.ERROR && whyCannotOrder != null -> {
                listOf(binding.openMCitizen, binding.qrCode, binding.verificationCode).forEach { it.visibility = View.GONE }
                val statusTitle = requireContext().getString(R.string.fragment_mcard_processing_error_title)
                val statusInfo = requireContext().getString(
                    R.string.fragment_mcard_processing_error_no_order_description,
                    lastOrder.orderDate?.substringBefore('.'),
                    whyCannotOrder
                )
                showStatus(statusTitle, statusInfo, R.attr.mcard_unavailable, "")
            }

            lastOrder?.status == MCardOrderStatus.ERROR -> {
                listOf(binding.openMCitizen, binding.qrCode, binding.verificationCode).forEach { it.visibility = View.GONE }
                val statusTitle = requireContext().getString(R.string.fragment_mcard_processing_error_title)
                val statusInfo = requireContext().getString(
                    R.string.fragment_mcard_processing_error_description,
                    lastOrder.orderDate?.substringBefore('.') ?: ""
                )
                // After a failed order with no block on ordering, the same order action is offered
                // again so the user can retry.
                val statusAction = requireContext().getString(R.string.fragment_mcard_available_action)
                showStatus(statusTitle, statusInfo, R.attr.mcard_unavailable, statusAction)
            }

            lastOrder?.status in listOf(MCardOrderStatus.PENDING, MCardOrderStatus.IN_PROGRESS) -> {
                // This bare assertion makes lastOrder smart-cast to non-null for the rest of the
                // branch, because the `in` test alone does not narrow the type.
                lastOrder!!
                listOf(binding.openMCitizen, binding.qrCode, binding.verificationCode).forEach { it.visibility = View.GONE }
                val statusTitle = requireContext().getString(R.string.fragment_mcard_processing_title)
                val statusInfo = requireContext().getString(
                    PROCESSING_DESCRIPTION.forUser(UserModel.current()!!),
                    lastOrder.orderDate?.substringBefore('.')
                )
                showStatus(statusTitle, statusInfo, R.attr.mcard_processing, "")
            }

            lastOrder?.status == MCardOrderStatus.READY -> {
                // Only a READY order shows the QR code, the verification code and the app
                // shortcut. Every other branch hides all three.
                listOf(binding.openMCitizen, binding.qrCode, binding.verificationCode).forEach { it.visibility = View.VISIBLE }

                val qrContent = binding.qrCode
                val verificationCode = binding.verificationCode
                val statusTitle = requireContext().getString(R.string.fragment_mcard_ready_title)
                val statusInfo = requireContext().getString(
                    R.string.fragment_mcard_ready_description,
                    lastOrder.orderDate?.substringBefore('.') ?: "",
                    model.card?.expirationDate ?: "",
                    lastOrder.expirationDate ?: ""
                )
                showStatus(statusTitle, statusInfo, R.attr.mcard_available, "")

                val mCardColor = ThemeAttrResolver.resolveColor(requireContext(), R.attr.mcard_code)
                // Drops the alpha component of the ARGB colour
                val mCardColorStr = Integer.toHexString(mCardColor).substring(2)

                qrContent.setContent(
                    null,
                    getString(R.string.fragment_mcard_qr_code, mCardColorStr, lastOrder.token)
                )
                verificationCode.setContent(
                    null,
                    getString(
                        R.string.fragment_mcard_werification_password,
                        mCardColorStr,
                        lastOrder.distributionPass
                    )
                )
                // The copy actions receive the order itself, so they copy this order's token and
                // pass rather than reading the displayed text.
                qrContent.setOnActionClickListener(CopyTokenAction(lastOrder, binding))
                verificationCode.setOnActionClickListener(CopyDistributionPassAction(lastOrder, binding))
            }

            lastOrder?.status == MCardOrderStatus.RECEIVED -> {
                listOf(binding.openMCitizen, binding.qrCode, binding.verificationCode).forEach { it.visibility = View.GONE }
                // A received card can be extended only when the model gives no reason against
                // ordering. Otherwise the reason is shown instead of the extend button.
                if (whyCannotOrder == null) {
                    val statusTitle = requireContext().getString(R.string.fragment_mcard_received_title)
                    val statusInfo = requireContext().getString(
                        R.string.fragment_mcard_received_description,
                        lastOrder.orderDate?.substringBefore('.') ?: "",
                        model.card?.expirationDate ?: "",
                        lastOrder.expirationDate ?: ""
                    )
                    val statusAction = requireContext().getString(R.string.fragment_mcard_extend_validity)

                    showStatus(statusTitle, statusInfo, R.attr.mcard_available, statusAction)
                } else {
                    val statusTitle = requireContext().getString(R.string.fragment_mcard_received_title)
                    val statusInfo = requireContext().getString(
                        R.string.fragment_mcard_received_nonextensible_description,
                        lastOrder.orderDate?.substringBefore('.') ?: "",
                        model.card?.expirationDate ?: "",
                        lastOrder.expirationDate ?: "",
                        whyCannotOrder
                    )
                    showStatus(statusTitle, statusInfo, R.attr.mcard_available, "")
                }
            }
        }

        // The installation check is repeated on every bind, so the label updates after the user
        // installs the app and the fragment reloads.
        if (isAppInstalled(requireContext())) {
            binding.openMCitizen.run {
                actionButton.text = requireContext().getString(R.string.fragment_evdatra_open_app_action)
                setOnActionClickListener(OpenMObywatelAction(this@MCardFragment))
            }
        } else {
            binding.openMCitizen.run {
                actionButton.text = requireContext().getString(R.string.fragment_evdatra_download_app_action)
                setOnActionClickListener(OpenMObywatelStoreAction(this@MCardFragment))
            }
        }
    }

    suspend fun orderMCard() {
        // Any exception thrown by the API call is turned into false, so a network failure gives
        // the same message as a refused order.
        val wasMCardOrdered = runCatching {
            makeMCardOrder().success
        }.getOrDefault(false)

        if (wasMCardOrdered) {
            FragmentNavigator.showSnackbar(binding.root, requireContext().getString(R.string.fragment_mcard_order_successful), Snackbar.LENGTH_SHORT)
        } else {
            FragmentNavigator.showSnackbar(binding.root, requireContext().getString(R.string.fragment_mcard_order_unsuccessful), Snackbar.LENGTH_SHORT)
        }

        // The model is reloaded after both success and failure, so the screen always shows the
        // server's latest state.
        reload()
    }

    /**
     * Any exception here also counts as failure. The reload afterwards refreshes the revoke card's
     * visibility and the status case.
     */
    suspend fun revokeCardOrder(orderId: String) {
        val wasMCardRevoked = runCatching {
            revokeMCard(orderId).success
        }.getOrDefault(false)

        if (wasMCardRevoked) {
            FragmentNavigator.showSnackbar(binding.root, requireContext().getString(R.string.fragment_mcard_revoke_successful), Snackbar.LENGTH_SHORT)
        } else {
            FragmentNavigator.showSnackbar(binding.root, requireContext().getString(R.string.fragment_mcard_revoke_unsuccessful), Snackbar.LENGTH_SHORT)
        }

        reload()
    }

    /**
     * color is a theme attribute ID, not a colour value, and it is resolved here. An empty
     * buttonText hides the action button instead of showing a blank one.
     */
    fun showStatus(title: String, desc: String, color: Int, buttonText: String) {
        val statusInfo = binding.statusInfo
        statusInfo.setContent(title, desc)
        statusInfo.titleView.setTextColor(ThemeAttrResolver.resolveColor(statusInfo.context, color))
        statusInfo.actionButton.text = buttonText
        statusInfo.actionButton.visibility = if (buttonText.isNotEmpty()) View.VISIBLE else View.GONE
    }

    companion object {
        /**
         * The male and female variants of the processing description are chosen by forUser in
         * bindModel.
         */
        private val PROCESSING_DESCRIPTION = GenderStringResource(
            male = R.string.fragment_mcard_processing_description_male,
            female = R.string.fragment_mcard_processing_description_female
        )
    }
}
