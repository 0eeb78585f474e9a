/*
 * Acts as a (MeetingDate, MeetingDatesModel) callback that opens a sign-up dialog for one meeting
 * date on the MeetingDatesFragment. It inflates the signing layout and fills its reason spinner.
 * When the date has only reserve seats left, it switches the dialog to a waiting-list title with a
 * red warning icon and a disclaimer. Dismiss, cancel and show events go to separate listener
 * objects that share the binding.
 */
package app.meetingsignups

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.graphics.drawable.DrawableCompat
import app.bindings.MeetingSigningDialogBinding
import app.course.HtmlTextFormatter
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.entities.ApiField
import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.meetings.MeetingDate
import pl.edu.velvaro.mobilny.entities.meetings.Substantiation
import pl.edu.velvaro.mobilny.registrations.meetings.MeetingDatesFragment

class SignUpClickReference(private val receiver: MeetingDatesFragment) : (MeetingDate, MeetingDatesModel) -> Unit {

    override fun invoke(registeredDate: MeetingDate, model: MeetingDatesModel) {
        // Waiting-list mode applies only when no regular seats are free but reserve seats remain
        var showWaiting = true
        // For example, seatsLimit 10, accepted 10, reserveSeatsLimit 3 and waiting 1 give 0 free
        // and 2 reserve seats, so showWaiting stays true; with accepted 8 regular seats are free,
        // and showWaiting becomes false whatever autoAccept is.
        if ((registeredDate.seatsLimit - registeredDate.acceptedParticipantsCount > 0 && !model.autoAccept) || !(registeredDate.reserveSeatsLimit - registeredDate.waitingParticipantsCount > 0 && registeredDate.seatsLimit - registeredDate.acceptedParticipantsCount <= 0))
            showWaiting = false

        val inflater = receiver.requireContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.registrations_meeting_date_signing, null, false)

        val binding = MeetingSigningDialogBinding.bind(view)

        val noReason = receiver.requireContext().getString(
            R.string.fragment_employee_meeting_adding_participant_meeting_no_reason
        )
        // A placeholder built from the localized no-reason string, used for both languages of its
        // LangDict, is put first, ahead of every reason from the model.
        val substantiations = listOf(
            Substantiation(
                id = ApiField("-13"),
                name = ApiField(LangDict(noReason, noReason)),
                lang = ApiField.EMPTY
            )
        ) + model.substantiations
        with(binding.meetingReason) { adapter = SubstantiationAdapter(receiver.requireContext(), substantiations) }

        AlertDialog.Builder(receiver.requireContext()).apply {
            setTitle(R.string.fragment_meeting_registration_for_meeting_main_list)
            setView(view)
            // Save gets a null listener here; the created dialog later receives a
            // DialogShowListener that carries the dialog, the binding, the date and the fragment.
            setPositiveButton(R.string.save, null)
            setNegativeButton(R.string.cancel, CancelButtonListener())
            setOnDismissListener(BindingDismissListener(binding))
            setOnCancelListener(BindingCancelListener(binding))
        }.also {
            var icon: Drawable? = null
            if (showWaiting) {
                icon = receiver.requireContext().getDrawable(R.drawable.baseline_warning_24)
                binding.reserveListDisclaimer.text = HtmlTextFormatter(receiver.getString(R.string.fragment_meeting_waiting_list_disclaimer))
                binding.reserveListDisclaimer.visibility = View.VISIBLE
                // getDrawable can return null, so tinting is skipped then and setIcon receives
                // null.
                if(icon != null)
                    DrawableCompat.setTint(icon, Color.RED)
                it.setTitle(R.string.fragment_meeting_registration_for_waiting_meeting_list)
                it.setIcon(icon)
            }
            val dialog = it.create()
            // The show listener needs the created dialog instance, so it is attached after
            // create() and before show().
            dialog.setOnShowListener(DialogShowListener(dialog, binding, registeredDate, receiver))
            dialog.show()
        }
    }
}
