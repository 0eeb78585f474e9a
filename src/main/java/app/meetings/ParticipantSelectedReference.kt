/*
 * Handles a participant pick on the add-participant screen. It reads the selected UserModel from
 * the bundle and stores its id in the fragment's view model. It then hides the search list and
 * field and shows the chosen person's details.
 */
package app.meetings

import android.os.Bundle
import android.view.View
import pl.edu.velvaro.mobilny.seldarel.meetings.AddParticipantFragment
import users.UserModel

class ParticipantSelectedReference(private val fragment: AddParticipantFragment) : (Bundle) -> Unit {
    override fun invoke(bundle: Bundle) {

        // A missing key yields null, which clears the selected id but leaves the views unchanged.
        // A value that is not a UserModel fails the cast.
        val user = bundle.get("EMPLOYEE_MEETING_PARTICIPANTS_FRAGMENT_SELECTED_PARTICIPANT") as UserModel?

        if (user == null) {
            fragment.viewModel.selectedUsosUserId = null
        }
        else {
            fragment.viewModel.selectedUsosUserId = user.id
            with(fragment.binding) {
                searchResultsRecyclerView.visibility = View.GONE
                searchEditText.visibility = View.GONE
                selectedPersonDetails.bind(user)
                selectedPersonDetails.visibility = View.VISIBLE
                meetingDetailsDataGroup.visibility = View.VISIBLE
            }
        }
    }
}
