/*
 * Shows one survey to fill in or read. bindModel turns a SurveyModel into a course or general
 * header, an optional lecturer card, and a stepper with one step per answerable question plus an
 * optional comment step. The stepper reports back through SurveyStepperListener, and
 * onStepsFinished checks the answers, blocks a second submission with canSubmit and hands the
 * steps to the view model. submitSurvey locks the answer views, drops the survey from the cached
 * survey and grade lists, refreshes the survey list and dashboard view models, and pops the
 * fragment. createMainView must run before bindModel and submitSurvey, because it sets binding and
 * surveyId.
 */
package pl.edu.velvaro.mobilny.surveys

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.view.accessibility.AccessibilityEvent
import android.widget.EditText
import android.widget.RadioGroup
import java.util.LinkedList
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.snackbar.Snackbar
import cachedmodels.GradeListModel
import attendance.ui.ActionClickListener
import attendance.ui.ModeConfirmClickListener
import attendance.ui.DialogActionListener
import core.ModelCache
import app.ui.TimestampedModel
import app.ui.getViewModel
import databinding.SurveyBinding
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.base.UsosFragment
import pl.edu.velvaro.mobilny.base.components.PersonView
import pl.edu.velvaro.mobilny.dashboard.DashboardViewModel
import pl.edu.velvaro.mobilny.surveys.models.SurveysModuleModel
import surveyhandlers.MailClickListener
import surveyhandlers.PersonClickListener
import surveyhandlers.SurveyIdFilter
import surveyhandlers.SurveyIdRequest
import surveymodels.SurveyModel
import surveymodels.SurveyModel.SurveyState
import surveysteps.ChoiceStep
import surveysteps.CommentStep
import surveysteps.SurveyStep
import surveysteps.SurveyStepperListener
import surveysteps.TextStep
import utils.FragmentNavigator
import utils.BackPressHandler
import utils.DisplayText

/**
 * The fragment is its own stepper listener, touch listener and back-press handler, so both a back
 * press and the stepper's leave request open showLeaveDialog.
 */
class SurveyFragment :
    UsosFragment<SurveyViewModel, SurveyModel>(SurveyViewModel::class),
    SurveyStepperListener,
    View.OnTouchListener,
    BackPressHandler {

    override val titleRes = R.string.fragment_survey_title
    override val navigationItemId = R.id.nav_none

    lateinit var binding: SurveyBinding
    /**
     * Set from the SURVEY_ID argument in createMainView. submitSurvey uses it to remove the sent
     * survey from the caches and the list view model.
     */
    lateinit var surveyId: String
    /**
     * Guards against sending twice: onStepsFinished and submitSurvey set it to false, and nothing
     * in this class sets it back to true.
     */
    var canSubmit = true

    /**
     * Always returns true after opening the dialog, so the screen is only left through the
     * dialog's leave button.
     */
    override fun handleBackPress(): Boolean {
        showLeaveDialog()
        return true
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun createMainView(
        inflater: LayoutInflater,
        parent: SwipeRefreshLayout?,
        savedInstanceState: Bundle?
    ): View {
        binding = SurveyBinding.inflate(inflater, parent, false)
        binding.surveyContainer.setOnTouchListener(this)
        binding.surveyStepperLayout.setSurveyStepperListener(this)

        // The !! throws when the SURVEY_ID string argument is missing, so opening this fragment
        // requires it.
        surveyId = arguments?.getString("SURVEY_ID")!!

        return binding.root
    }

    override fun bindModel(model: SurveyModel) {
        model.run survey@{
            // A finished survey gets a dialog that can't be cancelled by back or by an outside
            // touch, so the user can only close it through its leave button.
            if (isFinished) {
                val dialog = Dialog(requireContext())
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.setContentView(R.layout.fragment_survey_dialog_alert)
                dialog.setCancelable(false)
                dialog.setCanceledOnTouchOutside(false)
                dialog.findViewById<View>(R.id.buttonLeave)
                        .setOnClickListener(DialogActionListener(2, dialog, this@SurveyFragment))
                dialog.show()
                // Returning here skips the header and the stepper entirely, so a finished survey
                // never shows questions.
                return
            }

            // source has course
            if (state == SurveyState.FILL) {
                // Only a survey in FILL state that has a course gets the group icon and the
                // clickable course name and id rows; without a course, the branch below shows the
                // title and description instead.
                course?.run {
                    // set course info layout
                    binding.textViewCourseName.text = DisplayText.localize(courseName)
                    binding.textViewClasstype.text = DisplayText.localize(classType)
                    // A null course id shows as an empty text instead of "null".
                    binding.textViewCourseId.text = courseId ?: ""
                    binding.textViewGroupNumber.text = getString(R.string.fragment_course_group_nr,
                            groupNumber)
                    binding.textViewTermId.text = termId

                    // set survey type
                    binding.apply {
                        updateAccessIcon(true)
                        FragmentNavigator.setupItem(
                                layoutCourseName, requireContext(), true)
                        layoutCourseName.setOnClickListener(ActionClickListener(2, this@survey, this@SurveyFragment))
                        layoutCourseId.visibility = View.VISIBLE
                        FragmentNavigator.setupItem(layoutCourseId,
                                requireContext(), true)
                        layoutCourseId.setOnClickListener(ModeConfirmClickListener(2, this@survey, this@SurveyFragment))
                    }

                    // Notify screen readers to focus the course info view at start
                    binding.layoutCourseName.requestFocus()
                    binding.layoutCourseName.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED)
                } ?: run {
                    // set survey data
                    binding.textViewCourseName.text = DisplayText.localize(title)
                    binding.textViewClasstype.text = DisplayText.localize(description)
                    // A survey without a course is shown with the general-access icon and no
                    // course id row.
                    updateAccessIcon(false)
                    binding.layoutCourseId.visibility = View.GONE
                }

                // set lecturer
                binding.layoutLecturersContainer.removeAllViews()
                lecturer?.let { person ->
                    val personView = PersonView(requireContext()).apply {
                        bind(person)

                        setOnPersonClickListener(PersonClickListener(this@SurveyFragment))
                        setOnMailClickListener(MailClickListener(this, this@SurveyFragment))
                    }
                    binding.layoutLecturersContainer.addView(personView)
                } ?: run {
                    binding.viewSeparator3.visibility = View.GONE
                    binding.textViewLecturersText.visibility = View.GONE
                    binding.layoutLecturersContainer.visibility = View.GONE
                }
            } else {
                // Any state other than FILL shows the same reduced header as a survey without a
                // course, with no lecturer section.
                showReadOnlyState(this)
            }

            // clear stepper
            binding.surveyStepperLayout.apply {
                setScrollView(binding.surveyContainer)

                // Steps, holders and views are emptied so rebinding the model rebuilds the stepper
                // instead of appending to the old steps.
                stepHolders.clear()
                steps.clear()
                removeAllViews()
                // -1 means no step is shown until showStep(0, …) below.
                currentIndex = -1
            }

            // set header
            val headerText = header
            // Both null and "" hide the header and its separator.
            if (!headerText.isNullOrEmpty()) {
                binding.headlineHtml.text = FragmentNavigator.fromHtml(headerText)
            } else {
                binding.headlineHtml.visibility = View.GONE
                binding.viewSeparator4.visibility = View.GONE
            }

            // build questions steps
            val surveyStepsAll = mutableListOf<SurveyStep>()
            // Works as a stack of ancestor labels indexed by depth. Example: Q1 depth 0 gets []
            // and pushes L1; Q2 depth 1 gets [L1] and pushes L2; Q3 depth 1 pops L2 and gets [L1].
            val parentLabels = LinkedList<String>()
            // The !! throws when questions is null; the !! on answers, key and title below throw
            // the same way.
            questions!!.forEach { question ->
                val questionId = question.title

                // choose answers
                val choices = question.answers!!
                        .groupBy({ it.key!! }, { it }).mapValues {
                            // Answers are grouped by key, and each key keeps the localized text of
                            // its first answer. Duplicate keys therefore give one choice, and
                            // groupBy keeps keys in the order they first appear.
                            DisplayText.localize(it.value.firstOrNull()?.text)
                        }

                // get question by depth, cut last if exist
                while (parentLabels.size > question.depth)
                    parentLabels.removeLast()

                // if choices are empty check if question is freetext
                if (choices.isNotEmpty())
                    // With answers, the question becomes a ChoiceStep. Without answers, it becomes
                    // a TextStep only when isFreeText; otherwise it gets no step, but its label is
                    // still pushed below and titles deeper questions.
                    surveyStepsAll.add(ChoiceStep(questionId!!,
                            DisplayText.localize(question.label), choices, parentLabels.toList()))
                else if (question.isFreeText)
                    surveyStepsAll.add(TextStep(questionId!!,
                            DisplayText.localize(question.label), parentLabels.toList(),
                            question.maxLength))

                // add question to the parent labels
                parentLabels.add(DisplayText.localize(question.label))
            }

            // add comment step
            if (hasComment)
                // The comment step is added after all questions, so it is always the last step.
                surveyStepsAll.add(CommentStep(
                        resources.getString(R.string.fragment_survey_stepper_comment_title)))

            // init stepper
            binding.surveyStepperLayout.let {
                it.steps.let { steps ->
                    steps.addAll(surveyStepsAll)

                    // Views are removed again and the index reset right before the step views are
                    // added, so the stepper starts with no views and no current step.
                    it.removeAllViews()
                    it.currentIndex = -1

                    // show all step views; position: 0 first, 1 middle, 2 last, 3 only
                    for (i in 0 until steps.size) {
                        // The single-step case is checked first, otherwise an only step would be
                        // marked first. Example: three steps get 0, 1, 2; one step gets 3.
                        when {
                            steps.size == 1 ->
                                it.addStepView(steps[i], i, 3)
                            i == 0 ->
                                it.addStepView(steps[i], i, 0)
                            i == steps.size - 1 ->
                                it.addStepView(steps[i], i, 2)
                            else ->
                                it.addStepView(steps[i], i, 1)
                        }
                    }
                }

                // show first step if not empty
                if (surveyStepsAll.isNotEmpty())
                    // A survey with no questions and no comment step shows no step at all.
                    it.showStep(0, false, false)
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        // While a finger is down on the answer text field, the parent may not intercept touches,
        // so the field scrolls itself; ACTION_UP lets the parent intercept again.
        if (view.id == R.id.surveyAnswerText) {
            if (event.actionMasked == MotionEvent.ACTION_UP)
                view.parent.requestDisallowInterceptTouchEvent(false)
            else
                view.parent.requestDisallowInterceptTouchEvent(true)
        }

        // Returning false leaves the event to the view's own handling.
        return false
    }

    override fun onLeaveRequested() {
        showLeaveDialog()
    }

    /**
     * Cancel only closes the dialog; leave pops this fragment off the back stack.
     */
    fun showLeaveDialog() {
        AlertDialog.Builder(requireContext())
                .setMessage(R.string.fragment_survey_dialog_leave_text)
                .setPositiveButton(R.string.fragment_survey_dialog_button_leave) { _, _ ->
                    FragmentNavigator.popBackStack(this)
                }
                .setNegativeButton(R.string.cancel) { _, _ -> }
                .create()
                .show()
    }

    /** Leaves the survey for the screen it was opened from. */
    fun navigateToDispatchFragment() = FragmentNavigator.popBackStack(this)

    override fun onStepperCleared() {
        // not used in this fragment
    }

    /**
     * Called with the stepper's steps when the user finishes; ignored once a submission has
     * started.
     */
    override fun onStepsFinished(steps: ArrayList<SurveyStep>) {
        if (!canSubmit)
            return
        // the form is sent only when it has steps and a step other than the comment is valid
        if (steps.filter {it !is CommentStep }.run {
                    // Fails when there are no steps, or when no non-comment step is valid.
                    // Example: only a CommentStep, even if filled in, gives an empty filtered list
                    // and shows the error.
                    !(isNotEmpty() && any { step -> step.isValid() }) } || steps.isEmpty()) {
            FragmentNavigator.showSnackbar(binding.root, R.string.fragment_survey_error_message, Snackbar.LENGTH_SHORT)
            return
        }
        // Cleared before launching, so a second finish during the send returns at the guard above.
        canSubmit = false
        // The block waits until the fragment is at least RESUMED before asking the view model to
        // send the steps.
        lifecycleScope.launchWhenResumed {
            viewModel.submitSteps(steps, this@SurveyFragment)
        }
    }

    /**
     * Shows title and description, hides course id and lecturer section, and moves accessibility
     * focus to the course name row.
     */
    fun showReadOnlyState(survey: SurveyModel) {
        binding.apply {
            textViewCourseName.text = DisplayText.localize(survey.title)
            layoutCourseId.visibility = View.GONE

            textViewClasstype.text = DisplayText.localize(survey.description)
            viewSeparator3.visibility = View.GONE
            textViewLecturersText.visibility = View.GONE
            layoutLecturersContainer.visibility = View.GONE

            updateAccessIcon(false)

            layoutCourseName.requestFocus()
            layoutCourseName.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED)
        }
    }

    /**
     * true selects the group icon and description used for course surveys; false selects the
     * general poll icon.
     */
    fun updateAccessIcon(isGroup: Boolean) {
        if (isGroup) {
            binding.imageViewSurveyType.setImageResource(R.drawable.ic_group_grey600_48dp)
            binding.imageViewSurveyType.contentDescription = requireContext().getString(R.string.fragment_survey_type_group_access)
        } else {
            binding.imageViewSurveyType.setImageResource(R.drawable.baseline_poll_24)
            binding.imageViewSurveyType.contentDescription = requireContext().getString(R.string.fragment_survey_type_general_access)
        }
    }

    companion object {
        const val INITIAL_VALUE = 0

        /**
         * Runs after a send. It needs binding and surveyId set, because it reads both from the
         * given fragment.
         */
        fun submitSurvey(fragment: SurveyFragment) {
            with(fragment.binding) {
                // disable all view and interaction
                surveyStepperLayout.steps.forEachIndexed { i, step ->
                    when (step) {
                        is ChoiceStep -> {
                            // stepHolders is matched to steps by index, and the answer view is
                            // taken as the container's first child; a null child is skipped.
                            val radioGroup = surveyStepperLayout.stepHolders[i].container.getChildAt(0) as RadioGroup?
                            if (radioGroup != null) {
                                for (j in 0 until radioGroup.childCount) {
                                    radioGroup.getChildAt(j).isClickable = false
                                }
                            }
                        }
                        is TextStep -> {
                            // Making the text field non-focusable keeps new typing out of it.
                            val text = surveyStepperLayout.stepHolders[i].container.getChildAt(0) as EditText?
                            text?.isFocusable = false
                        }
                    }
                }
                // Repeats the guard so the locked form can't be finished again.
                fragment.canSubmit = false

                FragmentNavigator.showSnackbar(root, fragment.requireContext().getString(R.string.fragment_survey_sent), Snackbar.LENGTH_SHORT)

                // remove the sent survey from the cached models
                val surveyId = fragment.surveyId
                // The survey is removed from the cached module list and the save is skipped when
                // nothing was cached; grade-list entries matching the id through SurveyIdFilter
                // are removed the same way.
                val moduleKey = SurveysModuleModel.CACHE_KEY
                val surveysModule = ModelCache.load(moduleKey) as SurveysModuleModel?
                surveysModule?.remove(surveyId)
                if (surveysModule != null)
                    ModelCache.save(surveysModule, moduleKey)
                val gradeListKey = GradeListModel.CACHE_KEY
                val gradeList = ModelCache.load(gradeListKey) as GradeListModel?
                gradeList?.surveys?.removeAll(SurveyIdFilter(surveyId))
                ModelCache.save(gradeList, gradeListKey)

                // Any failure while refreshing the other screens' view models is swallowed, so the
                // pop below still runs.
                try {
                    val surveysListModel = fragment.getViewModel(SurveysListViewModel::class)
                    surveysListModel.updateModel(SurveyIdRequest(fragment.surveyId), true)

                    val dashboardModel = fragment.getViewModel(DashboardViewModel::class)
                    dashboardModel.load()
                } catch (e: Throwable) {
                    // failures while refreshing the other screens are ignored
                }

                // Leaves the survey screen once caches and view models are updated.
                FragmentNavigator.popBackStack(fragment)
            }
        }
    }
}
