/*
 * Handles item clicks by switching on kind: 0 shows the card's barcode number as a QR code, 1
 * opens an add-participant dialog, and any other value forwards the click to a login flow step.
 * Owner and payload are cast separately in each branch, so a mismatched pair fails with
 * ClassCastException at click time.
 */
package app.cardviews

import android.view.View
import android.widget.ImageView
import androidx.core.os.bundleOf
import cards.CardItem
import ui.UiUtils
import app.meetings.MeetingParticipantsModel
import app.meetings.RefreshParticipantsAction
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.seldarel.meetings.AddParticipantFragment
import pl.edu.velvaro.mobilny.seldarel.meetings.MeetingParticipantsFragment
import pl.edu.velvaro.mobilny.login.LoginFlowStep
import com.google.zxing.BarcodeFormat

class CardItemClickListener(
    val kind: Int,
    val owner: Any?,
    val payload: Any?
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            // Shows the card's barcode number as a QR code
            0 -> {
                val owner = this.owner as CardItemView
                val payload = this.payload as CardItem

                owner.showCodeDialog(
                    owner.context.getString(R.string.eid_barcode_number),
                    payload.card?.barcodeNumber,
                    BarcodeFormat.QR_CODE
                )
            }
            // Opens the dialog for adding a meeting participant
            1 -> {
                val owner = this.owner as MeetingParticipantsFragment
                val payload = this.payload as MeetingParticipantsModel
                
                AddParticipantFragment().also {
                    // The meeting data travels as fragment arguments under these string keys, so
                    // renaming one changes what the dialog receives under that name.
                    it.arguments = (
                        bundleOf(
                            "SUBSTANTIATIONS" to payload.meetingSubstantiations,
                            "MEETING_DATE" to payload.meetingDate,
                            "MEETING" to payload.meeting
                        )
                    )
                    // Assigned before show, so the RefreshParticipantsAction wrapping the owner is
                    // already in place when the dialog is dismissed.
                    it.onDismissed = RefreshParticipantsAction(owner)
                }.show(
                    owner.parentFragmentManager,
                    AddParticipantFragment::class.simpleName
                )
            }
            else -> {
                val owner = this.owner as LoginFlowStep
                val payload = this.payload as ImageView

                UiUtils.handleViewClick(owner.clickData, payload)
            }
        }
    }
}
