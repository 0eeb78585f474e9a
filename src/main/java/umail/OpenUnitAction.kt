/*
 * Opens a new UnitFragment from the send-to-unit fragment, passing the received unit id under the
 * UNIT_ID argument key, through the fragment's parent fragment manager.
 */
package umail

import androidx.core.os.bundleOf
import pl.edu.velvaro.mobilny.umail.UsosMailSendMessageToUnitFragment
import pl.edu.velvaro.mobilny.units.UnitFragment
import utils.FragmentNavigator

class OpenUnitAction(
    private val fragment: UsosMailSendMessageToUnitFragment
) : (String) -> Unit {
    override fun invoke(unitId: String) {
        FragmentNavigator.navigate(UnitFragment().apply {
            arguments = bundleOf("UNIT_ID" to unitId)
        }, fragment.parentFragmentManager)
    }
}
