/*
 * A list row for one group. It inflates the item layout into itself, finds the delete button, edit
 * button, group layout and name label, and keeps the buttons and label in a binding.
 * setInfoAboutGroup shows the name and wires both buttons to the remove and edit callbacks with
 * the group's id. Those callbacks default to no-ops. The click listeners read them only at click
 * time, so assigning them after setInfoAboutGroup still works.
 */
package app.groups

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.bindings.ImageButtonsBinding
import groupdata.SortableItem
import pl.edu.up_sanok.mobilny.R

/**
 * Only a Context constructor exists, so the view cannot be inflated from XML.
 */
@SuppressLint("ViewConstructor")
class GroupItemView(
        context: Context,
) : FrameLayout(context, null, 0) {

    private val binding: ImageButtonsBinding
    var onGroupRemoveListener: (String) -> Unit = NoOpGroupRemoveCallback
    var onGroupEditListener: (String) -> Unit = NoOpGroupEditCallback


    init {
        val inflater = context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE
        ) as LayoutInflater
        // Inflated without attaching, then added explicitly as the only child.
        val rootView = inflater.inflate(
                        R.layout.fragment_groups_user_list_item,
                        this,
                        false
                )
        addView(rootView)

        val deleteButton = ViewBindings.findChildViewById<ImageButton>(
                rootView,
                R.id.btnDelete
        )
        // Each lookup runs only if the previous one succeeded. Once one view is missing, every
        // later value stays null.
        val editButton = deleteButton?.let {
            ViewBindings.findChildViewById<ImageButton>(
                    rootView,
                    R.id.btnEdit
            )
        }
        val layout = editButton?.let {
            ViewBindings.findChildViewById<ConstraintLayout>(
                    rootView,
                    R.id.layoutGroup
            )
        }
        val nameTextView  = layout?.let {
            ViewBindings.findChildViewById<TextView>(
                    rootView,
                    R.id.textViewGroupName
            )
        }

        if (deleteButton == null || editButton == null || layout == null || nameTextView == null){
            // Report the first view that could not be found.
            val missingId = when {
                deleteButton == null -> R.id.btnDelete
                editButton == null -> R.id.btnEdit
                layout == null -> R.id.layoutGroup
                else -> R.id.textViewGroupName
            }
            throw NullPointerException(
                    "Missing required view with ID: ${rootView.resources.getResourceName(
                        missingId
            )}"
            )
        }

        // layoutGroup only has to exist and is not kept in the binding.
        binding = ImageButtonsBinding(
                deleteButton,
                editButton,
                nameTextView
        )
    }

    fun setInfoAboutGroup(group: SortableItem) {
        binding.label.text = group.name
        // Calling again replaces both listeners. secondButton edits and firstButton removes.
        binding.secondButton.setOnClickListener(GroupEditClickListener(0, this, group))
        binding.firstButton.setOnClickListener(GroupClickListener(0, this, group))
    }

}
