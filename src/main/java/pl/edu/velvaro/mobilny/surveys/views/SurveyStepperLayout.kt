/*
 * Builds a vertical stepper of survey questions. addStepView is called once per step, in order; it
 * appends a title row and a hidden body holding the answer input and the Back and Next (or Send)
 * buttons, and it records a StepHolder at the next list position. showStep then shows one body and
 * hides the rest. Answers are written straight into the SurveyStep objects as the user clicks or
 * types. Send hands the whole steps list, which callers fill themselves, to the listener, so it
 * should match the order of the addStepView calls.
 */
package pl.edu.velvaro.mobilny.surveys.views

import android.content.Context
import android.text.InputFilter
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import pl.edu.up_sanok.mobilny.R
import surveysteps.ChoiceStep
import surveysteps.CommentStep
import surveysteps.SurveyStep
import surveysteps.SurveyStepperListener
import surveysteps.TextStep

/**
 * The survey's questions one under another; only the current step shows its answer input and
 * buttons. Back on the first step asks to leave, the button of the last step sends the steps.
 */
class SurveyStepperLayout(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    /**
     * container wraps the answer input; body holds the container and the buttons, and is the part
     * that only the current step shows.
     */
    class StepHolder(val container: ViewGroup, val body: ViewGroup)

    private var listener: SurveyStepperListener? = null
    val surveyStepperListener: SurveyStepperListener?
        get() = listener
    val stepHolders = mutableListOf<StepHolder>()
    val steps = ArrayList<SurveyStep>()
    /**
     * Stays -1 until showStep first runs, so no title click can go back before then, because index
     * < -1 is never true.
     */
    var currentIndex = -1
    /** The survey whose steps these are, passed along with stepper clicks. */
    var surveyId: String? = null
    private var scrollView: ScrollView? = null

    init {
        orientation = VERTICAL
    }

    fun setSurveyStepperListener(listener: SurveyStepperListener) {
        this.listener = listener
    }

    fun setScrollView(view: ScrollView) {
        scrollView = view
    }

    /** position: 0 first, 1 middle, 2 last, 3 only. */
    fun addStepView(step: SurveyStep, index: Int, position: Int) {
        val body = LinearLayout(context).apply { orientation = VERTICAL }
        val title = TextView(context).apply {
            // With parents ["A", "B"] and label "Q", the title reads "A › B › Q"; without parents
            // it is just the label.
            text = if (step is ChoiceStep && step.parents.isNotEmpty()) step.parents.joinToString(" › ", postfix = " › ") + step.label
            else step.label
            // A title tap only returns to an earlier step and never jumps ahead of the current
            // one.
            setOnClickListener { if (index < currentIndex) showStep(index, true, true) }
        }
        val container = FrameLayout(context)
        when (step) {
            is ChoiceStep -> container.addView(RadioGroup(context).apply {
                step.choices.forEach { (key, text) ->
                    addView(RadioButton(context).apply {
                        this.text = text
                        // The answer stays unset until a button is clicked; each click overwrites
                        // it with that choice's key.
                        setOnClickListener { step.answer = key }
                    })
                }
            })
            is TextStep -> container.addView(answerText { step.text = it }.apply {
                // A null maxLength adds no filter, so the text has no length limit.
                step.maxLength?.let { filters = arrayOf(InputFilter.LengthFilter(it)) }
            })
            is CommentStep -> container.addView(answerText { step.text = it })
        }
        val buttons = LinearLayout(context).apply {
            addView(Button(context).apply {
                setText(R.string.fragment_survey_stepper_back)
                setOnClickListener {
                    // Position 0 (first) or 3 (only) has no previous step, so Back asks to leave
                    // instead of moving to index - 1.
                    if (position == 0 || position == 3) surveyStepperListener?.onLeaveRequested()
                    else showStep(index - 1, true, true)
                }
            })
            addView(Button(context).apply {
                // Positions 2 (last) and 3 (only) get Send; 0 and 1 get Next.
                setText(if (position >= 2) R.string.fragment_survey_stepper_send else R.string.fragment_survey_stepper_next)
                setOnClickListener {
                    if (position >= 2) surveyStepperListener?.onStepsFinished(steps)
                    else showStep(index + 1, true, true)
                }
            })
        }
        body.addView(container)
        body.addView(buttons)
        // Each step adds exactly one child here, so child i is step i, which the scroll in
        // showStep relies on.
        addView(LinearLayout(context).apply {
            orientation = VERTICAL
            addView(title)
            addView(body)
        })
        stepHolders.add(StepHolder(container, body))
        // Every body starts hidden; nothing shows until showStep is called.
        body.visibility = GONE
    }

    private fun answerText(onChange: (String) -> Unit) = EditText(context).apply {
        id = R.id.surveyAnswerText
        doAfterTextChanged { onChange(it.toString()) }
    }

    /** Opens the step at index and closes the others; scrolls to it when scroll is set. */
    fun showStep(index: Int, animate: Boolean, scroll: Boolean) {
        // An index that matches no holder hides every body.
        stepHolders.forEachIndexed { i, holder -> holder.body.visibility = if (i == index) VISIBLE else GONE }
        currentIndex = index
        // Posted so the scroll runs after layout has applied the visibility changes; the target is
        // this layout's top plus the step row's top within it.
        if (scroll) scrollView?.post { scrollView?.smoothScrollTo(0, top + getChildAt(index).top) }
    }
}
