package app.protocols

import android.content.Context
import android.widget.ImageView
import android.widget.LinearLayout

/** A section whose content the toggle view shows and hides (MeetingActionClickListener 2). */
class ExpandableSectionView(context: Context) : LinearLayout(context) {
    val toggleView = ImageView(context)
    val contentView = LinearLayout(context)

    init {
        orientation = VERTICAL
        addView(toggleView)
        addView(contentView)
    }
}
