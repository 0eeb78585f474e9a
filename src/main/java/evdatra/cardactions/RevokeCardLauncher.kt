/*
 * Invoking the action starts a coroutine in the fragment's lifecycle scope, which runs once the
 * fragment is at least started.
 */
package evdatra.cardactions

import androidx.lifecycle.lifecycleScope
import utils.FragmentNavigator
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.entities.cards.MCardOrder
import pl.edu.velvaro.mobilny.evdatra.MCardFragment

/**
 * Po potwierdzeniu w oknie dialogowym unieważnia wybraną kartę.
 */
class RevokeCardLauncher(
    private val fragment: MCardFragment,
    private val order: MCardOrder?
) : () -> Unit {
    override fun invoke() {
        fragment.lifecycleScope.launchWhenStarted {
            // The coroutine waits here for askConfirmation, and a false answer skips the
            // revocation.
            if (FragmentNavigator.askConfirmation(
                    fragment.parentFragmentManager,
                    fragment.getString(R.string.fragment_mcard_revoke_dialog)
                )
            ) {
                // Nothing is revoked when the order or its id is null, even after confirmation.
                order?.id?.let { fragment.revokeCardOrder(it) }
            }
        }
    }
}
