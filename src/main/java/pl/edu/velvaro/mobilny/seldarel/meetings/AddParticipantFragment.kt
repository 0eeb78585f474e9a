/*
 * Builds and runs a dialog that adds one participant to a meeting, either a person found by
 * searching (the from-USOS branch) or a person typed in by name and contact data. createView
 * resets the view model, starts a load and wires the inputs so that they write search text, the
 * status, the chosen reason and the selected user id into the view model. bindModel fills the
 * reason spinner and the results list from each loaded model. onPositiveButtonClicked checks the
 * active branch, then calls the sign-up API in a lifecycle coroutine, shows a snackbar with the
 * outcome and closes the dialog. createView must run first, because every other method uses
 * binding.
 */
package pl.edu.velvaro.mobilny.seldarel.meetings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.snackbar.Snackbar

import databinding.RegistrationsEmployeeMeetingAddingParticipantBinding
import app.meetings.ParticipantListAdapter
import app.meetings.ParticipantsSearchModel
import app.ui.getViewModel
import users.UserModel
import utils.GenderStringResource
import utils.genderedString
import utils.FragmentNavigator

import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.base.UsosDialogFragment
import pl.edu.velvaro.mobilny.entities.ApiField
import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.meetings.Status
import pl.edu.velvaro.mobilny.entities.meetings.Substantiation
import pl.edu.velvaro.mobilny.usosapi.meetingSignUpForMeetingNonUsosPerson
import pl.edu.velvaro.mobilny.usosapi.signUpSpecificUserForMeeting

class AddParticipantFragment :
    UsosDialogFragment<AddParticipantViewModel, ParticipantsSearchModel>(AddParticipantViewModel::class) {
    /**
     * Each pair holds a male and a female string; genderedString picks one by the current user's
     * gender.
     */
    companion object {
        private val noUsosUserValidationMessage = GenderStringResource(
            R.string.fragment_employee_meeting_adding_participant_no_usos_user_selected_validation_text_male,
            R.string.fragment_employee_meeting_adding_participant_no_usos_user_selected_validation_text_female,
        )

        private val mainListSuccessMessage = GenderStringResource(
            R.string.fragment_employee_meeting_adding_participant_main_list_success_message_male,
            R.string.fragment_employee_meeting_adding_participant_main_list_success_message_female,
        )

        private val waitingListSuccessMessage = GenderStringResource(
            R.string.fragment_employee_meeting_adding_participant_waiting_list_success_message_male,
            R.string.fragment_employee_meeting_adding_participant_waiting_list_success_message_female,
        )
    }

    /**
     * Assigned only in createView; bindModel, onDismissAction and the click handler read it, so
     * they must not run before createView.
     */
    lateinit var binding: RegistrationsEmployeeMeetingAddingParticipantBinding

    override fun createView(inflater: LayoutInflater, originalView: SwipeRefreshLayout?, savedInstanceState: Bundle?): View {
        // attachToRoot is false; the inflated root is returned at the end of this method.
        binding = RegistrationsEmployeeMeetingAddingParticipantBinding.inflate(inflater, originalView, false)

        // Start every opening of the dialog from a clean state
        viewModel.run {
            searchText = ""
            selectedUsosUserId = null
            status = null
            substantiation = null
            // load() runs after the fields are cleared, so the first request uses the empty search
            // text.
            load()
        }

        binding.statusSpinner.run {
            // The same two-element list gives the labels and maps the chosen position back, so the
            // orders must match: position 0 is ACCEPTED, 1 is WAITING.
            setItems(0, listOf(Status.ACCEPTED, Status.WAITING).map { Status.getDescription(it) })
            setOnItemSelectedListener { position ->
                viewModel.status = listOf(Status.ACCEPTED, Status.WAITING)[position]
            }
        }
        // The details group stays hidden until a person type is chosen, which shows it again.
        binding.meetingDetailsDataGroup.isVisible = false
        binding.searchResultsRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        // Typing only stores the text; a search runs only when the search button is pressed.
        binding.searchEditText.doAfterTextChanged {
            viewModel.searchText = it?.toString().orEmpty()
        }
        // Gaining focus shows the results list again after a pick has hidden it.
        binding.searchEditText.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                binding.searchResultsRecyclerView.isVisible = true
            }
        }
        binding.imageButtonSearch.setOnClickListener {
            FragmentNavigator.hideKeyboard(binding.root)
            // The progress bar stays visible until bindModel hides it when the next model arrives.
            binding.progressBar.isVisible = true
            viewModel.load()
        }
        // Each container shows only for its own radio button, so exactly one is visible after a
        // choice.
        binding.personTypeRadioGroup.setOnCheckedChangeListener { _, checkedId ->
            binding.findPersonFromUsosContainer.isVisible = checkedId == R.id.radioPersonFromUsos
            binding.personNotFromUsosGroup.isVisible = checkedId == R.id.radioPersonNotFromUsos
            binding.meetingDetailsDataGroup.isVisible = true
        }
        return binding.root
    }

    override fun bindModel(model: ParticipantsSearchModel) {
        val noReason = requireContext().getString(R.string.fragment_employee_meeting_adding_participant_meeting_no_reason)
        // A default entry with id "-13" and the "no reason" text in both LangDict slots; the
        // submit code turns this id into a null substantiation.
        val defaultSubstantiation = Substantiation(
            ApiField("-13"),
            ApiField(LangDict(noReason, noReason)),
            ApiField.EMPTY,
        )
        // The default comes first, so spinner position 0 means no reason and position n maps to
        // model.substantiations[n - 1].
        val substantiations = listOf(defaultSubstantiation) + model.substantiations

        binding.meetingReasonSpinner.run {
            setItems(0, substantiations.map { it.name })
            setOnItemSelectedListener { position ->
                viewModel.substantiation = substantiations[position]
            }
            // The reason spinner is hidden each time a model is bound; its listener still updates
            // the view model.
            isVisible = false
        }

        val searchResults = model.participants
        binding.searchResultsRecyclerView.adapter = ParticipantListAdapter(
            requireContext(),
            searchResults,
        ) { user ->
            viewModel.selectedUsosUserId = (user["EMPLOYEE_MEETING_PARTICIPANTS_FRAGMENT_SELECTED_PARTICIPANT"] as UserModel).id
            binding.searchResultsRecyclerView.isVisible = false
        }
        binding.searchResultsRecyclerView.isVisible = true
        binding.progressBar.isVisible = false
        // The "nothing found" text needs non-empty search text, so the first load with "" shows no
        // such message even with no results.
        binding.noParticipantsFoundTextView.isVisible =
            searchResults.isEmpty() && viewModel.searchText.isNotEmpty()
    }

    /** Runs when the dialog closes (the participants list reloads). */
    var onDismissed: () -> Unit = {}

    override fun onDismissAction() {
        // The keyboard is hidden before the owner's callback runs.
        FragmentNavigator.hideKeyboard(binding.root)
        onDismissed()
    }

    @Suppress("ComplexMethod")
    override fun onPositiveButtonClicked(): Boolean {
        if (binding.radioPersonFromUsos.isChecked) {
            // With no person picked from the results, only the error text is shown and no request
            // is sent.
            if (viewModel.selectedUsosUserId == null) {
                binding.textViewError.run {
                    text = genderedString(
                        requireContext(),
                        UserModel.current()!!,
                        noUsosUserValidationMessage,
                    )
                    isVisible = true
                }
            } else {
                binding.textViewError.isVisible = false
                // The default "-13" entry and an unset substantiation both send a null id.
                val substantiationId = viewModel.substantiation?.id
                    ?.takeUnless { it == "-13" } // default value
                // The request runs while the fragment is at least resumed.
                lifecycleScope.launchWhenResumed {
                    // runCatching catches any exception from the call, so a failed request becomes
                    // the error message and does not crash the dialog.
                    val result = runCatching {
                        signUpSpecificUserForMeeting(
                            viewModel.selectedUsosUserId!!,
                            viewModel.meetingDate.id,
                            viewModel.status!!.apiValue,
                            substantiationId,
                            binding.meetingReasonComment.editText?.text?.toString()
                                ?.takeIf { it.isNotBlank() },
                        )
                    }

                    // After a success, a status other than ACCEPTED or WAITING gives a null
                    // message, and no snackbar is shown.
                    val message = if (result.isSuccess) {
                        when (viewModel.status) {
                            Status.ACCEPTED -> genderedString(
                                requireContext(),
                                UserModel.current()!!,
                                mainListSuccessMessage,
                            )
                            Status.WAITING -> genderedString(
                                requireContext(),
                                UserModel.current()!!,
                                waitingListSuccessMessage,
                            )
                            else -> null
                        }
                    } else {
                        requireContext().getString(
                            R.string.fragment_employee_meeting_adding_participant_error_message
                        )
                    }

                    // The refresh and dismiss below run after both success and failure.
                    message?.let { FragmentNavigator.showSnackbar(binding.root, it, Snackbar.LENGTH_SHORT) }

                    // Refresh the participants list of the meeting
                    getViewModel(
                        MeetingParticipantsViewModel::class,
                        bundleOf(
                            "EMPLOYEE_MEETING_PARTICIPANTS_FRAGMENT_MEETING_DATE" to arguments?.get("MEETING_DATE"),
                            "EMPLOYEE_MEETING_PARTICIPANTS_FRAGMENT_MEETING" to arguments?.get("MEETING"),
                        ),
                    ).load()

                    // The dialog closes only after the participants view model has started
                    // reloading.
                    dialog?.dismiss()
                    FragmentNavigator.hideKeyboard(binding.root)
                }
            }
        }
        // This check is separate from the one above; in a radio group only one of the two buttons
        // can be checked.
        if (binding.radioPersonNotFromUsos.isChecked) {
            // Errors from an earlier attempt are cleared first, so a field corrected since then is
            // no longer flagged.
            listOf(
                binding.nameEditText,
                binding.lastNameEditText,
            ).forEach { it.error = null }
            // The loop stops at the first blank field: with both empty, only the first-name field
            // is flagged before returning.
            listOf(
                binding.nameEditText,
                binding.lastNameEditText,
            ).forEach {
                if (it.editText?.text.isNullOrBlank()) {
                    it.error = requireContext().getString(R.string.fragment_umail_validation_inputs)
                    binding.textViewError.text =
                        requireContext().getString(R.string.fragment_employee_meeting_adding_participant_meeting_name_surname_validation_text)
                    binding.textViewError.isVisible = true
                    return false
                }
            }
            // Any field longer than its layout's counter limit blocks the request; for example, 51
            // characters against a counterMaxLength of 50 fails.
            if (listOf(
                    binding.nameEditText,
                    binding.lastNameEditText,
                    binding.emailEditText,
                    binding.contactDataEditText,
                ).any { (it.editText?.text?.length ?: 0) > it.counterMaxLength }
            ) {
                binding.textViewError.text =
                    requireContext().getString(R.string.fragment_employee_meeting_adding_participant_too_long_fields_validation_text)
                binding.textViewError.isVisible = true
                return false
            }

            // The same mapping of the default reason to null as in the USOS branch.
            val substantiationId = viewModel.substantiation?.id
                ?.takeUnless { it == "-13" } // default value

            // The request runs while the fragment is at least started; empty email or contact
            // fields are sent as empty strings.
            lifecycleScope.launchWhenStarted {
                val result = runCatching {
                    meetingSignUpForMeetingNonUsosPerson(
                        viewModel.model.value!!.meetingDate.id,
                        binding.nameEditText.editText?.text?.toString()!!,
                        binding.lastNameEditText.editText?.text?.toString()!!,
                        viewModel.status!!.apiValue,
                        binding.emailEditText.editText?.text?.toString()!!,
                        binding.contactDataEditText.editText?.text?.toString()!!,
                        substantiationId,
                        binding.meetingReasonComment.editText?.text?.toString()
                            ?.takeIf { it.isNotBlank() },
                    )
                }

                val message = if (result.isSuccess) {
                    when (viewModel.status) {
                        Status.ACCEPTED -> genderedString(
                            requireContext(),
                            UserModel.current()!!,
                            mainListSuccessMessage,
                        )
                        Status.WAITING -> genderedString(
                            requireContext(),
                            UserModel.current()!!,
                            waitingListSuccessMessage,
                        )
                        else -> null
                    }
                } else {
                    requireContext().getString(
                        R.string.fragment_employee_meeting_adding_participant_error_message
                    )
                }

                message?.let { FragmentNavigator.showSnackbar(binding.root, it, Snackbar.LENGTH_SHORT) }

                // The keyboard is hidden before the dismiss here; no participants reload is
                // started in this branch.
                FragmentNavigator.hideKeyboard(binding.root)
                dialog?.dismiss()
            }
        }
        // false is also returned after a request has started; the coroutine, not this return
        // value, closes the dialog.
        return false
    }
}
