/*
 * Shows one meeting participant's profile: a person card with an optional mail action, one row per
 * study programme, and editable public and private notes with delete buttons. createMainView
 * inflates the views and sets the shared binding, and bindModel then fills them from a
 * MeetingParticipantModel. Because bindModel and deleteNote both read binding, createMainView must
 * run before either. showDeleteNoteDialog asks for confirmation, and deleteNote calls the delete
 * endpoint, reports the outcome in a snackbar and then reloads.
 */
package pl.edu.velvaro.mobilny.seldarel.meetings

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.snackbar.Snackbar

import app.bindings.FragmentMeetingParticipantBinding
import app.bindings.ConstraintInfoBinding

import androidx.lifecycle.lifecycleScope
import coil.Coil
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

import app.meetings.CancelDialogListener
import app.meetings.MeetingParticipantModel
import app.meetings.MeetingParticipantTextWatcher
import app.meetings.NoteDeleteConfirmListener
import app.meetings.ParticipantEmailSender
import app.meetings.UserDisplayOpener

import app.ui.TimestampedModel
import app.meetings.saveMeetingNote

import utils.FragmentNavigator
import utils.DisplayText

import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.base.UsosFragment
import pl.edu.velvaro.mobilny.entities.meetings.Action
import pl.edu.velvaro.mobilny.entities.meetings.NoteType
import pl.edu.velvaro.mobilny.entities.progs.ProgrammeStatus
import pl.edu.velvaro.mobilny.usosapi.meetingsDeleteNote



import users.UserModel


class MeetingParticipantFragment : UsosFragment<MeetingParticipantViewModel, MeetingParticipantModel>(MeetingParticipantViewModel::class) {
    /**
     * Set in createMainView; being lateinit, reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentMeetingParticipantBinding

    override val titleRes: Int = R.string.fragment_meeting_registrations_title
    override val navigationItemId: Int = R.id.nav_employee_registrations

    override fun createMainView(
        inflater: LayoutInflater,
        parent: SwipeRefreshLayout?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.registrations_meeting_participant_profile, parent, false)
        // The view is inflated with attachToRoot false and added by hand only when a parent
        // exists; with a null parent the caller gets a detached view.
        parent?.addView(view)

        binding = FragmentMeetingParticipantBinding.bind(view)
        return view
    }

    override fun bindModel(model: MeetingParticipantModel) {
        val participant = model.participantUser
        // The participant must carry a user: a null here throws NullPointerException before
        // anything is bound.
        val user = participant.user!!
        val userModel = UserModel.Factory.fromUser(user)
        binding.personView.showUser(userModel, null, true)

        // Mail is offered only when both checks pass, so SEND_EMAIL being allowed with an email of
        // "  " still leaves the mail action hidden.
        val enableUserMail = participant.lecturerActions.contains(Action.SEND_EMAIL) &&
            !participant.email.isNullOrBlank()
        binding.personView.setUserMailVisible(enableUserMail)
        binding.personView.setOnPersonClickListener(UserDisplayOpener(this@MeetingParticipantFragment))
        binding.personView.setOnMailClickListener(
            ParticipantEmailSender(participant, binding.personView, this@MeetingParticipantFragment)
        )

        // Cleared first so that binding the model again rebuilds the programme rows instead of
        // appending a second copy.
        binding.layoutStudiesContainer.removeAllViews()
        // The section is hidden when there is no student or the programme list is null or empty;
        // the loop below then adds nothing.
        binding.layoutStudies.visibility = if (model.student?.studentProgrammes.isNullOrEmpty()) View.GONE else View.VISIBLE
        model.student?.studentProgrammes.orEmpty().forEach { studyProgramme ->
            val itemView = LayoutInflater
                .from(requireContext())
                .inflate(R.layout.fragment_user_info_faculties, binding.layoutStudiesContainer, false)
            val tvMain = itemView.findViewById<TextView>(R.id.textViewPrimary)
            val tvSecondary = itemView.findViewById<TextView>(R.id.textViewSecondary)
            tvMain.text = DisplayText.localize(studyProgramme.programme?.name)
            // Status text and admission text are joined with ", ", and a null status or null
            // admission date drops out through listOfNotNull. With both null the line is empty;
            // with only an ACTIVE status it holds just the active-student text.
            tvSecondary.text = listOfNotNull(
                when (studyProgramme.status) {
                    null -> null
                    ProgrammeStatus.ACTIVE -> this.getString(R.string.fragment_user_active_student)
                    ProgrammeStatus.CANCELLED -> this.getString(R.string.fragment_user_study_cancelled)
                    ProgrammeStatus.GRADUATED_END_OF_STUDY, ProgrammeStatus.GRADUATED_DIPLOMA ->
                        this.getString(R.string.fragment_user_graduated)
                    ProgrammeStatus.GRADUATED_BEFORE_DIPLOMA -> this.getString(R.string.fragment_user_before_diploma)
                },
                studyProgramme.admissionDate?.let { this.getString(R.string.fragment_user_study_admission, it) },
            ).joinToString(separator = ", ")

            val tvLogo = itemView.findViewById<ImageView>(R.id.imageViewFaculty)
            // A faculty photo URL makes the logo visible and has Coil load it circle-cropped into
            // the view; a null anywhere on the chain hides the logo instead.
            studyProgramme.programme?.faculty?.logoUrls?.photo50x50?.let {
                tvLogo.visibility = View.VISIBLE
                Coil.imageLoader(tvLogo.context).enqueue(ImageRequest.Builder(tvLogo.context).also { request ->
                    request.data(it)
                    request.target(tvLogo)
                    request.transformations(CircleCropTransformation())
                }.build())
            } ?: run {
                tvLogo.visibility = View.GONE
            }

            binding.layoutStudiesContainer.addView(itemView)
        }
        val privateNote = model.privateNote?.privateNote
        val publicNote = model.publicNote?.publicNote
        binding.apply { 
            this.publicNote.editText?.setText(publicNote ?: "", TextView.BufferType.EDITABLE);
            // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift;
            // the button shows only for a non-null, non-empty note.
            imageButtonDeletePublicNote.visibility = if (publicNote.isNullOrEmpty()) ImageButton.INVISIBLE else ImageButton.VISIBLE
            this.privateNote.apply {
                editText?.setText(privateNote ?: "", TextView.BufferType.EDITABLE);
                imageButtonDeletePrivateNote.visibility = if (privateNote.isNullOrEmpty()) ImageButton.INVISIBLE else ImageButton.VISIBLE
            }
            // Both handlers assume the note and its id are present; a null there throws
            // NullPointerException on click.
            imageButtonDeletePublicNote.setOnClickListener { showDeleteNoteDialog(model.publicNote?.id!!, NoteType.PUBLIC) }
            imageButtonDeletePrivateNote.setOnClickListener { showDeleteNoteDialog(model.privateNote?.id!!, NoteType.PRIVATE) }
            // Saving runs in the fragment's lifecycle scope, so it is cancelled together with that
            // lifecycle; the button starts out hidden.
            save.setOnClickListener { lifecycleScope.launch { saveMeetingNote(model) } }
            save.visibility = View.GONE
        }

        // Watch both note fields against the notes as loaded
        for (note in listOf(binding.publicNote, binding.privateNote)) {
            // Each field gets its own watcher, and every watcher is given both loaded texts, not
            // only the one for its own field.
            note.editText?.addTextChangedListener(MeetingParticipantTextWatcher(this, publicNote, privateNote))
        }
    }

    fun showDeleteNoteDialog(noteId: String, type: NoteType){
        // Inflated without a parent because the dialog supplies the container through setView.
        val view = LayoutInflater.from(requireContext()).inflate(R.layout.registrations_meeting_delete_note, null, false)
        val binding = ConstraintInfoBinding.bind(view)

        binding.apply {
            // The confirmation text names which kind of note will be removed.
            when (type) {
                NoteType.PUBLIC -> titleTv.setText(getString(R.string.fragment_meeting_participant_delete_note_are_you_sure_public_note))
                NoteType.PRIVATE -> titleTv.setText(getString(R.string.fragment_meeting_participant_delete_note_are_you_sure_private_note))
            }
        }

        val builder = AlertDialog.Builder(requireContext())
        builder.setView(binding.root)
        builder.setNegativeButton(R.string.popup_cancel_button_label, CancelDialogListener())
        // The confirm listener is handed the fragment, the note id and the type, so the confirmed
        // click knows what to delete; cancel gets a separate listener.
        builder.setPositiveButton(
            R.string.popup_delete_button_label,
            NoteDeleteConfirmListener(this@MeetingParticipantFragment, noteId, type)
        )

        val dialog = builder.create()
        dialog.show()
    }

    // Deletes the note, then reports the outcome and reloads the fragment
    suspend fun deleteNote(noteId: String, type: NoteType, dialog: DialogInterface, fragment: MeetingParticipantFragment){
        // runCatching traps every Throwable, coroutine cancellation included, which is why the
        // next step separates cancellation from real failures.
        val call = runCatching {
            meetingsDeleteNote(noteId, type.apiValue)
        }
        // A deletion cancelled with its screen ends here: there is nothing left to tell or reload.
        call.exceptionOrNull()?.let { if (it is CancellationException) throw it }
        // Any failure other than cancellation only changes the message shown; it is not rethrown.
        val messageRes = if (call.isSuccess) R.string.fragment_meeting_participant_delete_note_successful
            else R.string.fragment_meeting_participant_delete_note_error_occurred
        // The dialog is dismissed whatever the outcome, before the snackbar appears.
        dialog.dismiss()
        // Uses the passed fragment's binding and context; requireContext throws
        // IllegalStateException if that fragment is no longer attached.
        FragmentNavigator.showSnackbar(
            fragment.binding.root, fragment.requireContext().getString(messageRes), Snackbar.LENGTH_SHORT,
        )

        // Reload runs after both outcomes, not only after a successful delete.
        fragment.reload()
    }
}
