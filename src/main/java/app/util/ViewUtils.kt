package app.util

import android.view.View

object ViewUtils {
    /**
     * The padding of a list item: 16 dp at the sides, 8 dp above and below.
     */
    fun applyDefaultItemPadding(view: View) {
        val dp = view.resources.displayMetrics.density
        view.setPadding((16 * dp).toInt(), (8 * dp).toInt(), (16 * dp).toInt(), (8 * dp).toInt())
    }
}
