/*
 * Inflates a four-text row layout into itself and exposes the binding so the adapter can fill the
 * four texts.
 */
package attendance.ui

import android.content.Context
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.bindings.QuadTextBinding

class AttendanceUserListItemView(context: Context) : ConstraintLayout(context, null, 0) {
    val binding =
        QuadTextBinding.inflate(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,
            this, true)
}
