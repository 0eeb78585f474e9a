/*
 * Toggles the faculty list, keeping its shown state in the clicked view's tag, where null counts
 * as hidden. Showing expands the list and then fades it in; hiding fades it out and then collapses
 * it. The view stays unclickable until the last step of that chain re-enables it.
 */
package ui.calendar

import android.view.View
import pl.edu.velvaro.mobilny.calendar.CalendarFragment
import utils.AnimationUtils

class FacultiesToggleListener(val fragment: CalendarFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val listShown = v.tag as Boolean? ?: false
        with(fragment.binding) {
            // The animator keeps its listener between animations, so this clears any hide listener
            // set by an earlier click.
            facultiesListScrollView.animate().setListener(null)
            v.isClickable = false
            imageViewArrow.animate().rotationBy(180f).start()
            if (listShown) {
                facultiesListScrollView
                    .animate()
                    .alpha(0f)
                    .setListener(FacultiesHideListener(facultiesListScrollView, v))
                    .start()
            } else {
                AnimationUtils.expand(
                    facultiesListScrollView,
                    facultySelector,
                    300,
                    FacultiesShowListener(facultiesListScrollView, v)
                )
            }
            // The tag flips at once, not when the animation ends.
            v.tag = !listShown
        }

    }

}
