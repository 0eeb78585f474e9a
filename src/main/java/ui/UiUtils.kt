package ui

import android.view.View
import android.widget.ImageView

object UiUtils {
    /** Passes a tap on the image to the step's click action, if it has one. */
    fun handleViewClick(clickData: View.OnClickListener?, view: ImageView) {
        clickData?.onClick(view)
    }
}
