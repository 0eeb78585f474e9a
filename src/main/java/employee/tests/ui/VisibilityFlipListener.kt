/*
 * Handles a press on the visibility button: it shows the pending state and forwards the press to
 * the owner's listener.
 */
package employee.tests.ui

import android.graphics.Color
import android.view.View
import pl.edu.up_sanok.mobilny.R

class VisibilityFlipListener(
        private val expanded: Boolean,
        private val owner: NodeInfoView
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val iconId = owner.run {
            if (expanded) R.drawable.ic_visibility_off_black_24dp else R.drawable.ic_visibility_black_24dp
        }
        // The button stays disabled and grey until the next bindNode restores it.
        owner.buttonVisibilityFlip.run {
            isEnabled = false
            setBackgroundColor(Color.GRAY)
            setTextColor(Color.BLACK)
            setCompoundDrawablesWithIntrinsicBounds(iconId, 0, 0, 0)
        }
        owner.onVisibilityChangedListener()
    }
}
