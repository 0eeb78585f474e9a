/*
 * Shows the fragment's save button only while a note field differs from the text it held when this
 * watcher was created. Each edit rechecks both fields, so one watcher can serve both.
 */
package app.meetings

import android.text.Editable
import android.text.TextWatcher
import android.view.View

import pl.edu.velvaro.mobilny.seldarel.meetings.MeetingParticipantFragment

class MeetingParticipantTextWatcher(
    private val fragment: MeetingParticipantFragment,
    private val initialPublicNote: String?,
    private val initialPrivateNote: String?

) : TextWatcher {

    override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(editable: Editable?) {
        fragment.binding.apply {
            val publicNoteText = publicNote.editText?.text?.toString()
            val privateNoteText = privateNote.editText?.text?.toString()
            save.visibility =
                if (publicNoteText == initialPublicNote && privateNoteText == initialPrivateNote)
                    View.GONE
                else
                    View.VISIBLE
        }
    }

}
