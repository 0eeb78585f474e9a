/*
 * Handles clicks by action code: 0 dismisses the Dialog target and then finishes the MainActivity
 * passed as extra. Any other code opens a UnitFragment for the UnitItem target through the
 * FragmentManager in extra.
 */
package app.handlers

import android.app.Dialog
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.core.os.bundleOf
import pl.edu.velvaro.mobilny.MainActivity
import pl.edu.velvaro.mobilny.units.UnitFragment
import search.UnitItem
import utils.FragmentNavigator

class UnitClickListener(
        val action: Int,
        val target: Any,
        val extra: Any
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                with (target as Dialog) {
                    val activity = extra as MainActivity
                    dismiss()
                    activity.finish()
                }
            }
            else -> {
                with (target as UnitItem) {
                    // Units with a null or blank id are skipped, so UnitFragment always receives a
                    // non-blank UNIT_ID.
                    if (this.details.id.isNullOrBlank()) { return }
                    val fragmentManager = extra as FragmentManager
                    val unitFragment = UnitFragment()
                    unitFragment.arguments = (bundleOf("UNIT_ID" to this.details.id))
                    FragmentNavigator.navigate(unitFragment, fragmentManager)
                }
            }
        }
    }
}
