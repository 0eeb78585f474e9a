/*
 * When the search field gains focus, this shows the search results list and hides the
 * meeting-details group of the add-participant form; losing focus changes nothing.
 */
package app.meetings

import android.view.View
import pl.edu.velvaro.mobilny.seldarel.meetings.AddParticipantFragment

class SearchFocusChangeListener(
    private val fragment: AddParticipantFragment
) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (hasFocus) {
            fragment.binding.run {
                searchResultsRecyclerView.visibility = View.VISIBLE
                meetingDetailsDataGroup.visibility = View.GONE
            }
        }
    }
}
