/*
 * Switches the add-participant form between two modes when the radio selection changes.
 * radioPersonFromUsos shows only the search container. radioPersonNotFromUsos shows the
 * meeting-details and manual-person groups and hides the search container, results list, progress
 * bar and empty-results text. Any other checked id leaves the views unchanged.
 */
package app.meetings

import android.view.View
import android.widget.RadioGroup
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.seldarel.meetings.AddParticipantFragment

class PersonSourceCheckedListener(
    private val fragment: AddParticipantFragment
) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        fragment.binding.apply {
            when (checkedId) {
                R.id.radioPersonFromUsos -> {
                    meetingDetailsDataGroup.visibility = View.GONE
                    personNotFromUsosGroup.visibility = View.GONE
                    findPersonFromUsosContainer.visibility = View.VISIBLE
                }
                R.id.radioPersonNotFromUsos -> {
                    meetingDetailsDataGroup.visibility = View.VISIBLE
                    personNotFromUsosGroup.visibility = View.VISIBLE
                    findPersonFromUsosContainer.visibility = View.GONE
                    // The search feedback views are hidden here as well, so results or a spinner
                    // from an earlier search don't linger in manual mode.
                    searchResultsRecyclerView.visibility = View.GONE
                    progressBar.visibility = View.GONE
                    noParticipantsFoundTextView.visibility = View.GONE
                }
            }
        }
    }
}
