/*
 * Shows a note string in a dialog built from the public note layout, with a single close button.
 */
package app.meetingsignups

import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.appcompat.app.AlertDialog
import androidx.viewbinding.ViewBindings
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.registrations.meetings.MeetingsCartFragment
import android.view.View

class NoteClickHandler(private val receiver: MeetingsCartFragment) : (String) -> Unit {
	override fun invoke(note: String) {
		val view = LayoutInflater
			.from(receiver.requireContext())
			.inflate(R.layout.registrations_public_note, null, false)
		// Throws with the view's resource name if the layout lacks noteText, matching what
		// generated view bindings do.
		val noteText = ViewBindings.findChildViewById<View>(view, R.id.noteText) as TextView?
			?: throw NullPointerException(
				"Missing required view with ID: ${view.resources.getResourceName(R.id.noteText)}"
			)
		// Assumes the inflated root is a ConstraintLayout; any other root type throws
		// ClassCastException here.
		val layout = view as ConstraintLayout
		noteText.text = note
		AlertDialog
			.Builder(receiver.requireContext())
			.setView(layout)
			.setNegativeButton(R.string.fragment_meeting_dialog_close, CloseButtonListener())
			.create()
			.show()
	}
}
