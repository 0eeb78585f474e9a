/*
 * Dispatches one click by the integer kind: 0 turns off the upcoming-only filter of a
 * MeetingsFragment, and any other value marks a SignDiplomaExamReportFragment as loading and runs
 * signShownReport in its lifecycle scope.
 */
package app.meetingsignups

import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import pl.edu.velvaro.mobilny.base.UsosFragment
import pl.edu.velvaro.mobilny.registrations.meetings.MeetingsFragment
import pl.edu.velvaro.mobilny.theses.signShownReport
import pl.edu.velvaro.mobilny.theses.SignDiplomaExamReportFragment

class FragmentClickListener(private val fragment: UsosFragment<*, *>, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(kind) {
            0 -> {
                // The cast throws ClassCastException when kind and the fragment's actual type
                // disagree.
                fragment as MeetingsFragment
                fragment.viewModel.setOnlyUpcoming(false)
            }
            else -> {
                fragment as SignDiplomaExamReportFragment
                fragment.isLoading = true
                fragment.lifecycleScope.launch { signShownReport(fragment) }
            }
        }
    }
}
