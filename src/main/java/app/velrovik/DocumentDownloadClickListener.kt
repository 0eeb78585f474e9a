/*
 * One click listener, where actionType decides how both target and extra are cast. Type 0 forwards
 * a document's id to a document card's UPD callback, and type 1 hands a participant id bundle to a
 * participant view. Any other value opens a user's email link, using the fragment for context. A
 * wrong target or extra type throws ClassCastException only when the view is clicked.
 */
package app.velrovik

import android.view.View
import app.brimelio.AdministrativeDocumentModel
import androidx.core.os.bundleOf
import app.meetings.ParticipantItemView
import pl.edu.velvaro.mobilny.entities.meetings.MeetingParticipant
import pl.edu.velvaro.mobilny.entities.users.User
import pl.edu.velvaro.mobilny.userdisplay.UserDisplayFragment
import utils.ActivityLauncher

class DocumentDownloadClickListener(
    val actionType: Int,
    val target: Any,
    val extra: Any
) : View.OnClickListener {
    /*
     * Action type:
     * 0 - download upd
     * 1 - pass the participant id to the participant click handler
     * other - contact user
     */
    override fun onClick(view: View?) {
        when (actionType) {
            0 -> {
                val documentView = target as AdministrativeDocumentItemView
                val document = extra as AdministrativeDocumentModel
                // With no UPD listener set, the safe call makes the click do nothing.
                documentView.getUPDClickListener?.onUpdRequested(document.id)
            }

            1 -> {
                (target as ParticipantItemView)
                    .apply {
                        // The participant id is stored under the fixed bundle key shown; the
                        // receiver must read it with the same key.
                        acceptParticipantClickHandler(
                            bundleOf(
                                "EMPLOYEE_MEETING_PARTICIPANTS_FRAGMENT_PARTICIPANT_ID" to
                                    (extra as MeetingParticipant).id
                            )
                        )
                    }
            }

            else -> {
                // In this branch target holds the User and extra the fragment.
                val user = (target as User)
                val fragment = (extra as UserDisplayFragment)
                // The !! throws NullPointerException when the user has no email URL, and
                // requireContext throws IllegalStateException when the fragment is not attached.
                val emailUrl = user.emailUrl!!
                ActivityLauncher
                    .openUrl(fragment.requireContext(), emailUrl)
            }
        }
    }
}
