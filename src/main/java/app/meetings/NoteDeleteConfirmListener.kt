/*
 * Dialog click listener that deletes a note once the user confirms. It hands the note id, note
 * type, dialog and fragment to the fragment's deleteNote inside a coroutine.
 */
package app.meetings

import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import pl.edu.velvaro.mobilny.seldarel.meetings.MeetingParticipantFragment
import pl.edu.velvaro.mobilny.entities.meetings.NoteType

internal class NoteDeleteConfirmListener(
    private val fragment: MeetingParticipantFragment,
    private val noteId: String,
    private val noteType: NoteType
) : DialogInterface.OnClickListener {
    /**
     * The button index is ignored, so any button this listener is attached to triggers deletion.
     */
    override fun onClick(dialog: DialogInterface, @Suppress("UNUSED_PARAMETER") which: Int) {
        // lifecycleScope cancels the deletion coroutine when the fragment's lifecycle is
        // destroyed.
        fragment.lifecycleScope.launch {
            fragment.deleteNote(
                noteId,
                noteType,
                dialog,
                fragment
            )
        }
    }
}
