/*
 * Shows a read-only dialog with a participant's rejection reason and optional comment, closed by a
 * single negative button. createReasonView inflates the layout and sets both texts. When the
 * comment is null or blank, the comment text and its label are hidden and neither label is
 * underlined; otherwise both labels are underlined.
 */
package app.meetings

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.bindings.RegistrationsRejectionReasonBinding
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.seldarel.meetings.MeetingParticipantsFragment

class RejectionReasonClickReference(private val fragment: MeetingParticipantsFragment) : (String?, String?) -> Unit {

    override fun invoke(description: String?, substantiationDescription: String?) {
        val view = createReasonView(description, substantiationDescription)

        AlertDialog.Builder(fragment.requireContext()).run {
            setView(view.root)
            setNegativeButton(R.string.fragment_meeting_dialog_close, CloseDialogListener())
            create().show()
        }
    }

    private fun createReasonView(description: String?, substantiationDescription: String?): RegistrationsRejectionReasonBinding {
        val view = RegistrationsRejectionReasonBinding.inflate(
                LayoutInflater.from(fragment.requireContext())
        )
        view.apply {
            textViewRejectionSubstantiation.text = description
            textViewRejectionSubstantiationComment.text = substantiationDescription

            if (substantiationDescription.isNullOrBlank()) {
                textViewRejectionSubstantiationComment.visibility = View.GONE
                textViewRejectionSubstantiationCommentLabel.visibility = View.GONE
                // Exits only the apply block, so the binding is still returned, with the comment
                // views hidden.
                return@apply
            }

            // OR-ing keeps each label's existing paint flags and adds underlining.
            textViewRejectionSubstantiationLabel.apply { paintFlags = (paintFlags or Paint.UNDERLINE_TEXT_FLAG) }
            textViewRejectionSubstantiationCommentLabel.apply { paintFlags = (paintFlags or Paint.UNDERLINE_TEXT_FLAG) }
        }
        return view
    }
}
