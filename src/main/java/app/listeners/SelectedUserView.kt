/*
 * Shows one selected recipient as a label with a delete icon, inflated from its own layout and
 * held in an IconWithTextBinding. The label is filled either from a user model's display name or
 * from a raw email string, and the owner supplies the delete action through
 * setOnDeleteClickListener.
 */
package app.listeners

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.bindings.IconWithTextBinding
import users.UserModel
import pl.edu.up_sanok.mobilny.R
import androidx.viewbinding.ViewBindings

class SelectedUserView(context: Context) : FrameLayout(context, null, 0) {
    val binding: IconWithTextBinding

    init {
        val view = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(R.layout.usosmail_usergroups_selected_user, this, false)
        addView(view)
        // Both the delete button and the name view are required; a missing one aborts construction
        // with a NullPointerException naming its id.
        val deleteButton = ViewBindings.findChildViewById<View>(view, R.id.deleteButton) as ImageView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.deleteButton)
            )
        val userName = ViewBindings.findChildViewById<View>(view, R.id.userName) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.userName)
            )
        // The root of the selected user layout is a ConstraintLayout
        view as ConstraintLayout
        binding = IconWithTextBinding(deleteButton, userName)
    }

    fun setUser(model: UserModel) {
        binding.label.text = model.displayName()
    }

    fun setEmail(value: String) {
        binding.label.text = value
    }

    /**
     * Passing null removes the click handler from the delete icon.
     */
    fun setOnDeleteClickListener(listener: View.OnClickListener?) {
        binding.icon.setOnClickListener(listener)
    }
}
