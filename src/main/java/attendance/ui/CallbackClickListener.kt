/*
 * Handles a click in one of two ways set by type: 0 calls target as a no-argument function, and
 * any other value casts target to a DropdownView and toggles its radio group. The open state is a
 * Boolean kept in the header's tag.
 */
package attendance.ui

import android.view.View
import dropdown.DropdownHideListener
import dropdown.DropdownShowAction
import pl.edu.velvaro.mobilny.base.components.DropdownView
import utils.AnimationUtils

class CallbackClickListener(
    private val target: Any,
    private val type: Int
) :
    View.OnClickListener {
    override fun onClick(clickedview: View?) {
        if (type == 0) {
            (target as Function0<*>).invoke()
            return
        }

        val view = target as DropdownView
        val binding = view.binding
        // A null tag, as before the first click, counts as collapsed.
        val isExpanded = binding.header.tag as Boolean?
        val radioGroup = binding.radioGroup

        // remove the listener of a running animation
        radioGroup.animate().setListener(null)
        binding.header.isClickable = false

        // rotate the arrow to face opposite direction
        binding.arrow.animate().rotationBy(180f).start()

        if (isExpanded == true) radioGroup.animate().alpha(0f)
            .setListener(DropdownHideListener(view)).start()
        else AnimationUtils.expand(radioGroup, view, 300, DropdownShowAction(view))

        binding.header.tag = !(isExpanded ?: false)
    }
}
