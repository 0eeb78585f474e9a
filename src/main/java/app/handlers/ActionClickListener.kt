/*
 * Dispatches a click on an integer action code: 0 dismisses the Dialog target, and any other code
 * jumps a TimetableFragment target to today; a target of the wrong type makes the cast throw.
 */
package app.handlers

import android.app.Dialog
import android.view.View
import timetable.DateRange
import pl.edu.velvaro.mobilny.timetable.TimetableFragment

class ActionClickListener(
        val target: Any?,
        val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> (target as Dialog).dismiss()
            else -> {
                with(target as TimetableFragment) {
                    // The click is ignored while loading or refreshing, or before the data is
                    // ready.
                    if (!viewModel.isLoading && !viewModel.isRefreshing
                            && viewModel.isDataReady()) {
                        selectDateRange(DateRange.TODAY)
                        // After today is selected, the scroll view moves to its left edge.
                        scrollView.fullScroll(View.FOCUS_LEFT)
                    }
                }
            }
        }
    }
}
