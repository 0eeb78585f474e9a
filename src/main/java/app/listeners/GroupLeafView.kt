/*
 * Inflates the leaf layout, adds it as this frame's child and wraps its checkbox in a
 * CheckBoxBinding. bindGroup then sets the checkbox to a group's localized name and checked state,
 * and routes toggles to a UserGroupCheckListener built from the callback and the group.
 */
package app.listeners

import android.content.Context
import android.view.LayoutInflater
import android.widget.CheckBox
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.bindings.CheckBoxBinding
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.umail.usergroups.UserGroup
import utils.DisplayText
import androidx.viewbinding.ViewBindings
import android.view.View

class GroupLeafView(context: Context) : FrameLayout(context, null, 0) {
    
    val binding: CheckBoxBinding
    
    init {
        val view = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(R.layout.usosmail_usergroups_leaf, this, false)
        addView(view)
        // Construction fails with a NullPointerException naming the resource when the layout has
        // no checkbox.
        val checkBox = ViewBindings.findChildViewById<View>(view, R.id.checkbox) as CheckBox?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.checkbox)
            )
        // The root of the leaf layout is a ConstraintLayout
        view as ConstraintLayout
        binding = CheckBoxBinding(checkBox)
    }
    
    fun bindGroup(
        group: UserGroup,
        selected: Boolean,
        onItemCheckedListener: (String, Boolean) -> Unit
    ) {
        binding.checkBox.text = DisplayText.localize(group.name)
        binding.checkBox.isChecked = selected
        // Attached after isChecked is set, so the state applied by this bind is not reported to
        // the new listener.
        binding.checkBox.setOnCheckedChangeListener(UserGroupCheckListener(onItemCheckedListener, group))
    }
}
