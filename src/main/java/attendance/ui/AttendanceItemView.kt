/*
 * Inflates the attendance_item layout into this ConstraintLayout and checks that each required
 * child exists, failing with a NullPointerException that names the first missing ID. The more icon
 * and two text views are then wrapped in an IconTextBinding. Edit mode only shows or hides the
 * more icon, and any click listener set on the view is redirected to the binding's icon.
 */
package attendance.ui

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import app.bindings.IconTextBinding
import androidx.viewbinding.ViewBindings
import pl.edu.up_sanok.mobilny.R

@SuppressLint("ViewConstructor")
class AttendanceItemView(context: Context) : ConstraintLayout(context, null, 0) {
    val binding: IconTextBinding

    val dotsMore: ImageView

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Passing this as parent with attachToRoot false lets the inflater build ConstraintLayout
        // params for the root, which addView then attaches.
        val root = inflater.inflate(R.layout.attendance_item, this, false)
        addView(root)

        // Every view of the layout has to be present, the first missing one is reported
        dotsMore = ViewBindings.findChildViewById<View>(root, R.id.dotsMore) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.dotsMore))
        // The two guidelines are checked for presence only and are not kept.
        ViewBindings.findChildViewById<View>(root, R.id.guideline1) as Guideline?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.guideline1))
        ViewBindings.findChildViewById<View>(root, R.id.guideline2) as Guideline?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.guideline2))
        val person = ViewBindings.findChildViewById<View>(root, R.id.person) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.person))
        val position = ViewBindings.findChildViewById<View>(root, R.id.position) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.position))
        // Throws ClassCastException if the layout root is not a ConstraintLayout; the result is
        // not kept.
        root as ConstraintLayout
        binding = IconTextBinding(
            dotsMore,
            person,
            position
        )
    }

    /**
     * GONE rather than INVISIBLE, so the hidden icon takes no space in the row.
     */
    fun setEditActive(active: Boolean) {
        dotsMore.setVisibility(if (active) View.VISIBLE else View.GONE)
    }

    /**
     * The row itself gets no listener; taps register only on the icon.
     */
    override fun setOnClickListener(listener: View.OnClickListener?) {
        binding.icon.setOnClickListener(listener)
    }
}
