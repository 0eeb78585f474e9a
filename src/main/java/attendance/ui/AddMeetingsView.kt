/*
 * Inflates a single-button layout into itself and passes any click listener set on it to that
 * button.
 */
package attendance.ui

import android.content.Context
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.bindings.SingleButtonBinding

class AddMeetingsView(context: Context) : ConstraintLayout(context, null, 0) {
    private val binding =
        SingleButtonBinding.inflate(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,
            this, true)

    /**
     * The container itself never gets the listener.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        binding.button.setOnClickListener(l)
    }
}
