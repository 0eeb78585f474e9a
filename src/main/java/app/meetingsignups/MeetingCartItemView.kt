/*
 * A frame layout that inflates an expandable section into itself, wires the section's expand
 * button and container in its constructor, and exposes two click callbacks that callers can
 * replace after construction.
 */
package app.meetingsignups

import app.changelog.ChangelogClickListener
import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.bindings.ExpandableSectionBinding
import pl.edu.velvaro.mobilny.base.adapters.GenericListItemContent
import utils.AnimationUtils
import pl.edu.up_sanok.mobilny.R
import android.view.View
import utils.FragmentNavigator

class MeetingCartItemView(
    context: Context
) : FrameLayout(context, null, 0) {

    /**
     * Passing this view as parent with attach set to true adds the section as this layout's child.
     */
    val binding: ExpandableSectionBinding = ExpandableSectionBinding.inflate(
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,
            this,
            true
    )
    var signOffItemClickHandler: (GenericListItemContent) -> Unit = NoOpItemAction
    /**
     * Defaults to a handler that ignores the string, so calling it before one is assigned has no
     * effect.
     */
    var noteClickHandler: (String) -> Unit = EmptyStringHandler

    init {
        this.binding.btnExpand.setOnClickListener(ChangelogClickListener(this, 3))
        // Runs during construction, so the container is set up before any caller can use the
        // binding.
        FragmentNavigator.setupItem(binding.container, context, true)
    }

}
