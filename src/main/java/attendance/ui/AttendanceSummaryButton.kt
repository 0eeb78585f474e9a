/*
 * Inflates an action button layout and sends any click listener set on this view to its inner
 * button.
 */
package attendance.ui

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.bindings.ActionButtonBinding

class AttendanceSummaryButton(context: Context) : LinearLayout(context, null, 0) {
    val binding = ActionButtonBinding.inflate(
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, this, true)

    /**
     * Callers attach listeners as usual, but clicks register only on the inner button.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        binding.button.setOnClickListener(listener)
    }
}
