/*
 * Runs the course registration screen for one registration round: a term selector, an optional
 * programme panel, and a list of course rows for the chosen term. The base list fragment calls
 * createMainView once, then calls bindModel and buildItems with each CoursesState from the view
 * model, and createAdapter with the built items. Row taps reach the private handlers through the
 * adapter, which open the course, sign off, sign on or pick a programme. Sign-on and programme
 * choice first compare registrationCount with an optional round limit read from the arguments.
 * registerForCourse then calls the API, resets the cart model, reports the result in a snackbar
 * and reloads the list.
 */
package pl.edu.velvaro.mobilny.registrations.courses

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import utils.genderedString
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import com.google.android.material.snackbar.Snackbar
import app.bindings.CoursesBinding
import utils.FragmentNavigator
import utils.GenderStringResource
import utils.DisplayText
import registration.CourseComparator
import registration.CoursesState
import registration.SignOffCoroutine
import registration.StageBackListener
import registration.StageRegisterListener
import registration.TermSelectedListener
import registration.CoursesAdapter
import pl.edu.velvaro.mobilny.base.UsosListFragment
import pl.edu.velvaro.mobilny.base.components.DropdownView
import pl.edu.velvaro.mobilny.course.CourseFragment
import pl.edu.velvaro.mobilny.entities.progs.StudentProgramme
import pl.edu.velvaro.mobilny.entities.registrations.CourseRegistrationDetails
import pl.edu.velvaro.mobilny.usosapi.registrationCoursesRegister
import app.ui.TimestampedModel
import app.ui.getViewModel
import pl.edu.velvaro.mobilny.base.adapters.GenericListItemContent
import users.UserModel
import pl.edu.up_sanok.mobilny.R

/**
 * Acts as the listener for SelectProgrammeDialogFragment, which gets this fragment as its listener
 * in showProgrammeSelection; the base class gets the view model class and creates the model from
 * it.
 */
class CoursesFragment : UsosListFragment<CoursesViewModel, CoursesState>(CoursesViewModel::class),
    SelectProgrammeDialogFragment.ProgrammeSelectionListener {
    override val navigationItemId = R.id.nav_registrations
    override val titleRes: Int = R.string.registrations_courses_title
    override val emptyMessageRes = R.string.register_for_courses_courses_empty_list
    override val searchHintRes = R.string.register_for_courses_search_hint
    override val isSearchEnabled = true

    companion object {
        /**
         * Each pair holds a male and a female form of a message; the one shown is picked for the
         * current user through forUser or genderedString.
         */
        val noDefaultProgrammeText =
            GenderStringResource(
                R.string.register_for_courses_no_default_program_male,
                R.string.register_for_courses_no_default_program_female
            )
        /**
         * The resolved string takes the round limit as its format argument, so a limit of 3 is
         * written into the message.
         */
        val registrationLimitText =
            GenderStringResource(
                R.string.register_for_courses_register_limit_reached_male,
                R.string.register_for_courses_register_limit_reached_female
            )

        val pinToProgrammeInfoText =
            GenderStringResource(
                R.string.register_for_courses_pin_to_programme_info_male,
                R.string.register_for_courses_pin_to_programme_info_female
            )
    }

    /**
     * Set only in createMainView; touching it earlier throws UninitializedPropertyAccessException,
     * so bindModel and the click handlers rely on the view having been created.
     */
    lateinit var coursesBinding: CoursesBinding

    override val recyclerView get() = coursesBinding.recyclerView

    /**
     * Parsed once, on first access, from a string argument; with no argument the limit is null and
     * no limit check runs, while a non-numeric string throws NumberFormatException at that first
     * access.
     */
    private val roundLimit: Int? by lazy {
        arguments?.getString("COURSES_FRAGMENT_REGISTRATION_ROUND_LIMIT")?.toInt()
    }

    /**
     * Builds a plain untitled dialog with one radio button per programme stage; the register
     * button gets the dialog, the radio group and the programme, and the back button gets the
     * programme list so it can return to choosing.
     */
    @SuppressLint("SetTextI18n")
    override fun showStageDialog(
        courseRegistrationDetails: CourseRegistrationDetails,
        programme: StudentProgramme?,
        programs: List<StudentProgramme>?
    ) {
        val dialog = Dialog(requireContext()).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(R.layout.radiobutton_stage_dialog_layout)
        }
        val radioGroup: RadioGroup = dialog.findViewById(R.id.radioGroupStage)
        val registerButton: View = dialog.findViewById(R.id.buttonRegisterStage)
        val backButton: View = dialog.findViewById(R.id.buttonBack)

        registerButton.setOnClickListener(
            StageRegisterListener(
                dialog,
                radioGroup,
                programme,
                this,
                courseRegistrationDetails
            )
        )
        backButton.setOnClickListener(
            StageBackListener(
                this,
                courseRegistrationDetails,
                programs,
                dialog
            )
        )

        // With no programme or no stages the group stays empty, but the dialog is still shown with
        // only its buttons.
        if (programme?.stages != null && programme.stages.isNotEmpty()) {
            for ((stageId, stageName, stageOrder) in programme.stages) {
                if (stageId != null) {
                    val radioButton = LayoutInflater.from(requireContext()).inflate(
                        R.layout.fragment_survey_radio_button, radioGroup, false
                    ) as RadioButton
                    // A stage named "Year 1" with order 2 is labelled "Year 1 (2)".
                    radioButton.text = DisplayText.localize(stageName) + " (${stageOrder})"
                    // A generated id lets RadioGroup.check select the button, and the tag keeps
                    // the stage id so it can be read back from whichever button is checked.
                    radioButton.id = View.generateViewId()
                    radioButton.tag = stageId
                    radioGroup.addView(radioButton)
                }
            }
            // The first button added is pre-selected, so the dialog opens with a stage already
            // chosen.
            // Without a stage id there is no button, and none is chosen.
            if (radioGroup.childCount > 0)
                radioGroup.check(radioGroup.getChildAt(0).id)
        }
        dialog.show()
    }

    fun getRegistrationRoundLimit(): Int? = roundLimit

    /**
     * Returns the parent's manager, so the CourseFragment opened from a row replaces this screen
     * in the same container.
     */
    fun obtainFragmentManager() = parentFragmentManager

    /**
     * Stops with a snackbar when the round limit is already reached, otherwise opens the programme
     * picker; with a limit of 3 and a count of 3 only the snackbar appears, and a missing state
     * counts as 0.
     */
    fun showProgrammeSelection(
        courseRegistrationDetails: CourseRegistrationDetails,
        programs: List<StudentProgramme>?
    ) {
        val roundLimit = getRegistrationRoundLimit()

        if (roundLimit != null) {
            val count = viewModel.state.value?.registrationCount ?: 0
            if (count >= roundLimit) {
                // Throws if no user is signed in, since the message form depends on the user.
                val user = UserModel.current()!!
                val mainContainer = coursesBinding.root
                FragmentNavigator.showSnackbar(
                    mainContainer,
                    getString(registrationLimitText.forUser(user), getRegistrationRoundLimit()),
                    Snackbar.LENGTH_LONG,
                )
                return
            }
        }
        val dialogFragment = SelectProgrammeDialogFragment().apply {
            this.courseRegistrationDetails = courseRegistrationDetails
            // A null list is passed as empty, so the dialog always gets a list.
            this.programmes = programs ?: emptyList()
            this.listener = this@CoursesFragment
        }

        dialogFragment.show(
            parentFragmentManager,
            "SelectProgrammeDialog"
        )
    }

    /**
     * Inflates the layout into the swipe container and builds CoursesBinding by hand, checking
     * each required child in a fixed order.
     */
    override fun createMainView(
        inflater: LayoutInflater, container: SwipeRefreshLayout?, savedInstanceState: Bundle?
    ): View {
        val binding = inflater.inflate(
            R.layout.registrations_courses_fragment,
            container,
            false
        )
        // Inflated with attachToRoot false and then added here, so the view ends up inside the
        // SwipeRefreshLayout.
        container?.addView(binding)
        // Each child view is looked up in turn; the first missing one is reported by name
        var missingId = R.id.buttonChangeProgramme
        val buttonChangeProgramme = ViewBindings.findChildViewById<Button>(binding, R.id.buttonChangeProgramme)
        if (buttonChangeProgramme != null) {
            missingId = R.id.chooseProgrammeContainer
            val chooseProgrammeContainer =
                ViewBindings.findChildViewById<ConstraintLayout>(binding, R.id.chooseProgrammeContainer)
            if (chooseProgrammeContainer != null) {
                missingId = R.id.recyclerView
                val recyclerView = ViewBindings.findChildViewById<RecyclerView>(binding, R.id.recyclerView)
                if (recyclerView != null) {
                    missingId = R.id.selectorView
                    val selectorView = ViewBindings.findChildViewById<DropdownView>(binding, R.id.selectorView)
                    if (selectorView != null) {
                        missingId = R.id.textViewProgramme
                        val textViewProgramme =
                            ViewBindings.findChildViewById<TextView>(binding, R.id.textViewProgramme)
                        if (textViewProgramme != null) {
                            // The layout root must be a NestedScrollView; any other root type
                            // throws ClassCastException here.
                            coursesBinding = CoursesBinding(
                                binding as NestedScrollView,
                                buttonChangeProgramme,
                                chooseProgrammeContainer,
                                recyclerView,
                                selectorView,
                                textViewProgramme
                            )
                            coursesBinding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
                            return coursesBinding.root
                        }
                    }
                }
            }
        }
        // missingId names the first lookup that failed; if the recycler view is absent, the
        // message carries the resource name of R.id.recyclerView.
        throw NullPointerException(
            "Missing required view with ID: ".plus(binding.resources.getResourceName(missingId))
        )
    }

    /**
     * Refreshes the term selector and the programme panel for each new state; the list rows come
     * from buildItems.
     */
    override fun bindModel(model: CoursesState) {
        val programs = model.programmes

        coursesBinding.selectorView.setItems(
            model.selectedTermIndex,
            model.terms.map { it.name })

        // The listener is replaced on every bind, so only one TermSelectedListener is active and
        // it always holds the current view model.
        coursesBinding.selectorView.setOnItemSelectedListener(
            TermSelectedListener(viewModel)
        )
        // With no programmes the panel's visibility is left as it was in the previous bind.
        if (programs.isNotEmpty()) {
            // True only if at least one registration has isPinRequired exactly true; null counts
            // as not required.
            val requirePin = model.registrations.any { e -> e.isPinRequired == true }
            coursesBinding.chooseProgrammeContainer.visibility =
                if (requirePin) View.VISIBLE else View.GONE

            if (!requirePin) {
                // Without a PIN requirement the panel is hidden and its text and button keep their
                // earlier values.
                return
            }
            if (programs.size > 1) {
                // If no user is signed in, the text is not updated, but the change button below is
                // still shown.
                UserModel.current()?.let { user ->
                    val id = model.selectedProgrammeId
                    if (!programs.any { e -> e.id == id }) {
                        coursesBinding.textViewProgramme.text =
                            genderedString(requireContext(), user, noDefaultProgrammeText)
                    } else {
                        // A match for programme id "INF-S1" described as "Computer science"
                        // produces "INF-S1 - Computer science" for the default-programme string.
                        val texts = programs
                            .filter { e -> e.id == id }
                            .map { e ->
                                "${e.programme?.id} - ${DisplayText.localize(e.programme?.description)}"
                            }
                        coursesBinding.textViewProgramme.text =
                            requireContext().getString(
                                R.string.register_for_courses_default_program,
                                texts.firstOrNull()
                            )
                    }
                }
                coursesBinding.buttonChangeProgramme.visibility = View.VISIBLE
                coursesBinding.buttonChangeProgramme.setOnClickListener {
                    val mainActivity = requireActivity()
                    // The dialog gets the full programme list from the state captured at bind
                    // time.
                    val settingsDialog = SettingsDialog(mainActivity, model.programmes)
                    settingsDialog.show()
                }
            } else {
                // A single programme is shown as the default, and the change button is hidden
                // because there is nothing to switch to.
                val programme = programs.first()
                coursesBinding.textViewProgramme.text =
                    requireContext().getString(
                        R.string.register_for_courses_default_program,
                        "${programme.programme?.id} - ${DisplayText.localize(programme.programme?.description)}"
                    )
                coursesBinding.buttonChangeProgramme.visibility = View.GONE
            }
        }
    }

    /**
     * The adapter gets four callbacks, each taking a Bundle built by the row: open the course,
     * sign on, sign off and pick a programme.
     */
    override fun createAdapter(
        elements: List<Any>
    ): RecyclerView.Adapter<*> = CoursesAdapter(
        elements,
        ::onCourseClick,
        ::onSignOnClick,
        ::onSignOffClick,
        ::onProgrammeSelection
    )

    /**
     * An index outside the term list, for example -1 or any index while the list is empty, yields
     * an empty list and the empty message.
     */
    override fun buildItems(model: CoursesState): List<GenericListItemContent> {
        val availableTerms = model.terms
        val selectedId = model.selectedTermIndex

        if (selectedId in availableTerms.indices) {
            val selectedTerm = availableTerms[selectedId]
            // Rows whose localized course name is empty are dropped, as are courses from other
            // terms.
            val coursesForTerm =
                model.registrations.filter { course ->
                    DisplayText.localize(course.course?.name).isNotEmpty() &&
                            course.termId == selectedTerm.id
                }
            return coursesForTerm.sortedWith(CourseComparator())
                .map {
                    GenericListItemContent(
                        title = DisplayText.localize(it.course?.name),
                        subtitle = it.course?.id!!,
                        searchTags = null,
                        bundle = bundleOf(
                            "COURSES_FRAGMENT_REGISTRATION_ROUND_COURSE" to it,
                            "COURSES_FRAGMENT_PROGRAMMES" to model.programmes
                        )
                    )
                }
        }
        return emptyList()
    }

    /**
     * Opens the course page for the clicked row's course and term; if either is missing, nothing
     * happens.
     */
    private fun onCourseClick(data: Bundle) {
        val courseRegistrationDetails =
            data.getSerializable("COURSES_FRAGMENT_REGISTRATION_ROUND_COURSE") as? CourseRegistrationDetails

        val course = courseRegistrationDetails?.course?.id
        val term = courseRegistrationDetails?.termId

        if (course != null && term != null) {
            FragmentNavigator.navigate(
                CourseFragment().apply {
                    this.arguments = bundleOf(
                        "COURSE_ID" to course,
                        "TERM_ID" to term,
                    )
                },
                obtainFragmentManager(),
                addToBackStack = false
            )
        }
    }

    /**
     * Checks the round limit before registering; registerForCourse checks it again, which also
     * covers registrations started from the programme dialog.
     */
    private fun onSignOnClick(data: Bundle?) {
        val courseRegistrationDetails: CourseRegistrationDetails? =
            data?.getSerializable("COURSES_ITEM_VIEW_COURSE_REGISTRATION") as? CourseRegistrationDetails
        val selectedProgramme: StudentProgramme? =
            data?.getSerializable("COURSES_ITEM_VIEW_SELECTED_PROGRAMME") as? StudentProgramme

        courseRegistrationDetails?.let {
            val roundLimit = getRegistrationRoundLimit()

            if (roundLimit != null) {
                val count = viewModel.state.value?.registrationCount ?: 0
                if (count >= roundLimit) {
                    val user = UserModel.current()!!
                    FragmentNavigator.showSnackbar(
                        coursesBinding.root,
                        getString(registrationLimitText.forUser(user), getRegistrationRoundLimit()),
                        Snackbar.LENGTH_LONG,
                    )
                    // Leaves only the let block, so nothing is registered when the limit is
                    // reached.
                    return@let
                }
            }
            registerForCourse(it, selectedProgramme)
        }
    }

    private fun onSignOffClick(data: Bundle?) {
        val courseRegistrationDetails: CourseRegistrationDetails? =
            data?.getSerializable("COURSES_ITEM_VIEW_COURSE_REGISTRATION") as? CourseRegistrationDetails
        courseRegistrationDetails?.let {
            // Runs SignOffCoroutine in the fragment's lifecycle scope, so it is cancelled when the
            // fragment's lifecycle is destroyed.
            lifecycleScope.launch(block =
                SignOffCoroutine(
                    this@CoursesFragment,
                    it
                )
            )
        }
    }

    /**
     * The cast to List<StudentProgramme> is not checked per element at runtime; a bad element
     * would only fail when it is read.
     */
    @Suppress("UNCHECKED_CAST")
    private fun onProgrammeSelection(data: Bundle?) {
        val courseRegistrationDetails: CourseRegistrationDetails? =
            data?.getSerializable("COURSES_ITEM_VIEW_COURSE_REGISTRATION") as? CourseRegistrationDetails
        val programs: List<StudentProgramme>? =
            data?.getSerializable("COURSES_ITEM_VIEW_USER_PROGRAMMES") as? List<StudentProgramme>

        // Both the registration and the programme list must be present; otherwise the tap is
        // ignored.
        if (courseRegistrationDetails != null && programs != null) {
            showProgrammeSelection(courseRegistrationDetails, programs)
        }
    }

    override fun registerForCourse(
        courseRegistrationDetails: CourseRegistrationDetails,
        selectedProgramme: StudentProgramme?
    ) {
        // Every failure inside try, including a missing round id argument or a null course id,
        // term or PIN flag hitting the !! operators, ends in the failure snackbar.
        lifecycleScope.launch {
            try {
                @Suppress("DEPRECATION")
                val roundId = arguments?.get("COURSES_FRAGMENT_REGISTRATION_ROUND_ID") as String
                val roundLimit = getRegistrationRoundLimit()

                if (roundLimit != null) {
                    val count = viewModel.state.value?.registrationCount ?: 0
                    if (count >= roundLimit) {
                        val user = UserModel.current()!!
                        FragmentNavigator.showSnackbar(
                            coursesBinding.root,
                            getString(
                                registrationLimitText.forUser(user),
                                getRegistrationRoundLimit()
                            ),
                            Snackbar.LENGTH_LONG,
                        )
                        // The finally block still runs on this early return, so the list reloads
                        // even when the limit stops the registration.
                        return@launch
                    }
                }

                registrationCoursesRegister(
                    roundId,
                    courseRegistrationDetails.course?.id!!,
                    courseRegistrationDetails.termId!!,
                    courseRegistrationDetails.isPinRequired!!,
                    selectedProgramme?.id,
                    selectedProgramme?.stageId
                )

                // Clearing the cart state before refresh means old cart data is not shown while
                // the new data loads.
                this@CoursesFragment.getViewModel(CartViewModel::class)
                    .run {
                        state.value = null
                        refresh()
                    }

                FragmentNavigator.showSnackbar(
                    coursesBinding.root,
                    getString(R.string.register_for_courses_register_successful),
                    Snackbar.LENGTH_LONG,
                )
            } catch (e: Exception) {
                FragmentNavigator.showSnackbar(
                    coursesBinding.root,
                    getString(R.string.register_for_courses_register_unsuccessful),
                    Snackbar.LENGTH_LONG,
                )
            } finally {
                // Runs after success, failure and the limit stop, so the list and
                // registrationCount always reflect the server after each attempt.
                reload()
            }
        }
    }
}
