/*
 * Shows one session's grade for a student as a card. The header holds the grade symbol and an
 * expand arrow; the extended part holds grader details, the reason a grade cannot be edited, two
 * comments, a grade selector, an acquisition-date picker and a save button. bindGrade fills all of
 * these from a StudentGrade and the allowed GradeValues, decides whether they are editable, and
 * ends by calling setExpandable, which reads the visibilities set before it. saveState and
 * restoreState move the comment, grade and date inputs to and from stateBundle. At construction,
 * every inflated view except EditText and CommentView gets a listener that hides the keyboard on
 * touch.
 */
package app.protocols

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import app.course.CourseClickHandler
import employee.tests.ui.ToggleClickListener
import grades.GradeFormData
import utils.DateUtils
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.entities.examrep.GradeValue
import pl.edu.velvaro.mobilny.entities.examrep.StudentGrade
import pl.edu.velvaro.mobilny.entities.examrep.WhyCannotEditGrade
import pl.edu.velvaro.mobilny.protocols.views.CommentView
import pl.edu.velvaro.mobilny.protocols.views.InfoLineView
import pl.edu.velvaro.mobilny.protocols.views.SelectAcquisitionDateView
import pl.edu.velvaro.mobilny.protocols.views.SelectGradeView
import pl.edu.velvaro.mobilny.usosapi.Feature
import pl.edu.velvaro.mobilny.usosapi.FeaturesChecker

class GradeEditSessionView(context: Context) : RelativeLayout(context, null, 0) {
    val cardContainer: CardView
    val gradeContainer: LinearLayout
    val extendedContainer: LinearLayout
    val showMoreButton: ImageView
    val sessionTitle: TextView
    val gradeText: TextView
    val currentGradeInfo: InfoLineView
    val whyNotEditable: InfoLineView
    val reportStatus: InfoLineView
    val editDeadline: InfoLineView
    val publicComment: CommentView
    val privateComment: CommentView
    val saveButton: Button
    val gradeSelect: SelectGradeView
    val acquisitionDateSelect: SelectAcquisitionDateView

    /**
     * Starts as GradeSaveNoOpHandler, so nothing happens until a caller assigns a handler.
     */
    var onGradeSaveRequested: (GradeFormData) -> Unit = GradeSaveNoOpHandler

    /**
     * Only bindGrade sets this; it stays null until then, and currentGrade throws through !! while
     * it is null.
     */
    var grade: StudentGrade? = null

    /** The bound grade (bindGrade comes first). */
    val currentGrade: StudentGrade
        get() = grade!!
    /**
     * Allowed grades from the last bindGrade call; bindGrade uses them to find whether the current
     * symbol passes and to build the selector options.
     */
    var possibleGrades: List<GradeValue>? = null

    /**
     * restoreState replaces this with the caller's bundle, so later saveState calls write into
     * that same bundle object.
     */
    var stateBundle = Bundle()

    init {
        LayoutInflater.from(context).inflate(R.layout.fragment_grade_edit_session, this)

        cardContainer = findViewById(R.id.cardContainer)
        gradeContainer = findViewById(R.id.gradeContainer)
        extendedContainer = findViewById(R.id.extendedContainer)

        // Header views are searched for only inside gradeContainer, and the detail views below
        // only inside extendedContainer.
        showMoreButton = gradeContainer.findViewById(R.id.btnShowMoreInfo)
        sessionTitle = gradeContainer.findViewById(R.id.sessionTitle)
        gradeText = gradeContainer.findViewById(R.id.textViewGrade)

        currentGradeInfo = extendedContainer.findViewById(R.id.currentGradeInfo)
        whyNotEditable = extendedContainer.findViewById(R.id.whyNotEditable)
        reportStatus = extendedContainer.findViewById(R.id.reportStatus)
        editDeadline = extendedContainer.findViewById(R.id.editDeadline)

        publicComment = extendedContainer.findViewById(R.id.publicComment)
        privateComment = extendedContainer.findViewById(R.id.privateComment)
        saveButton = extendedContainer.findViewById(R.id.saveGrade)
        gradeSelect = extendedContainer.findViewById(R.id.gradeSelect)
        acquisitionDateSelect = extendedContainer.findViewById(R.id.acquisitionDateSelect)

        showMoreButton.contentDescription = context.getString(R.string.accessibility_expand)

        // Runs after inflation so the recursive walk reaches every inflated child; views added
        // later get no keyboard-hiding listener.
        setupHideKeyboard(this)
    }

    /** Makes the view expandable when its extended part has something to show */
    private fun setExpandable(isEditable: Boolean) {
        // there is more info to show if the grade is editable or any detail view is visible
        val hasMoreInfo =
            isEditable || listOf(
                currentGradeInfo,
                whyNotEditable,
                publicComment,
                privateComment,
                reportStatus,
                editDeadline,
                acquisitionDateSelect
            ).any { it.visibility == View.VISIBLE }

        // Example: a read-only grade whose detail views are all GONE or INVISIBLE gives
        // hasMoreInfo false, so the header ignores clicks and the arrow is hidden.
        if (hasMoreInfo) {
            gradeContainer.setOnClickListener(ToggleClickListener(this, 2))
            showMoreButton.visibility = View.VISIBLE
        } else {
            // nothing to expand, so clicks do nothing
            gradeContainer.setOnClickListener { }
            // INVISIBLE keeps the arrow's layout space, unlike GONE.
            showMoreButton.visibility = View.INVISIBLE
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupHideKeyboard(view: View) {
        // Set up hide keyboard on touch outside text field
        if (view !is EditText && view !is CommentView) {
            // A view holds one touch listener, so any earlier listener on the other views is
            // replaced; the listener returns false, so their own touch handling still runs.
            view.setOnTouchListener(HideKeyboardTouchListener())
        }

        // If a layout container, iterate over children and seed recursion
        if (view is ViewGroup) {
            // Recursion continues into skipped views too, so the non-EditText children of a
            // CommentView that is a ViewGroup still get the listener.
            for (i in 0 until view.childCount) {
                val innerView = view.getChildAt(i)
                setupHideKeyboard(innerView)
            }
        }
    }

    /**
     * true greys the button out with a gray background and black text; false restores the primary
     * drawable and white text. Both branches set the text colour, so toggling never leaves the
     * other state's colour behind.
     */
    fun setSaveButtonState(disabled: Boolean) {
        saveButton.isEnabled = !disabled
        if (disabled) {
            saveButton.setBackgroundColor(Color.GRAY)
            saveButton.setTextColor(Color.BLACK)
        } else {
            saveButton.background =
                resources.getDrawable(R.drawable.button_primary_background, context.theme)
            saveButton.setTextColor(Color.WHITE)
        }
    }

    /**
     * Writes the two comment texts, the selected grade symbol and the acquisition date under the
     * keys restoreState reads, overwriting earlier values under those keys.
     */
    fun saveState() {
        stateBundle.putString("STATE_PUBLIC_COMMENT", publicComment.text)
        stateBundle.putString("STATE_PRIVATE_COMMENT", privateComment.text)
        stateBundle.putString("STATE_NEW_GRADE", gradeSelect.selection)
        stateBundle.putString("STATE_ACQUISITION_DATE", acquisitionDateSelect.date)
    }

    /** Keeps the inputs before the card is expanded or collapsed. */
    fun onStateChange() = saveState()

    fun restoreState(state: Bundle) {
        stateBundle = state

        // A missing STATE_EXPANDED counts as false and collapses the extended part; visibility
        // changes only when it differs from the wanted state.
        val isExpanded = state.getBoolean("STATE_EXPANDED", false)
        if (isExpanded && extendedContainer.visibility == View.GONE) {
            extendedContainer.visibility = View.VISIBLE
        } else if (!isExpanded && extendedContainer.visibility != View.GONE) {
            extendedContainer.visibility = View.GONE
        }

        // Missing string keys give null, which is passed on unchanged to the comment views, the
        // grade selector and the date.
        val publicCommentText = state.getString("STATE_PUBLIC_COMMENT")
        publicComment.setContentText(publicCommentText)

        val privateCommentText = state.getString("STATE_PRIVATE_COMMENT")
        privateComment.setContentText(privateCommentText)

        val newGrade = state.getString("STATE_NEW_GRADE")
        gradeSelect.selectGrade(newGrade)

        val acquisitionDate = state.getString("STATE_ACQUISITION_DATE")
        // bindGrade also assigns the date, so a restored date survives only if restoreState runs
        // after bindGrade.
        acquisitionDateSelect.date = acquisitionDate
    }

    fun bindGrade(grade: StudentGrade, possibleGrades: List<GradeValue>) {
        val gradeSession = grade.session

        this.grade = grade
        this.possibleGrades = possibleGrades

        // Both flags default to true when null: isEditable null with a closed session gives false,
        // while a grade with no session is editable.
        val isEditable = (grade.isEditable ?: true) && (gradeSession?.isOpen ?: true)

        val gradeFromItem = grade.gradeValue
        // A missing grade value or symbol is shown as a dash.
        val gradeValueStr = gradeFromItem?.symbol ?: "—"

        // null when there is no grade or no allowed grade shares its symbol; only an explicit
        // false selects the fail style below.
        val isPassing = possibleGrades.firstOrNull { it.symbol == gradeFromItem?.symbol }?.passes

        // Set up text view for grade
        gradeText.text = gradeValueStr
        if (gradeFromItem?.symbol == null) {
            gradeText.contentDescription = context.getString(R.string.fragment_grades_no_grade_access)
        } else {
            gradeText.contentDescription =
                context.getString(R.string.fragment_grades_grade_access, gradeValueStr)
        }

        // No grade gives the not-yet-passed circle, a symbol matched to a non-passing GradeValue
        // gives the fail rectangle, and a passing or unmatched symbol gives the normal circle.
        gradeText.background = when {
            gradeFromItem == null -> R.drawable.fragment_grades_grade_circle_not_yet_passed
            isPassing == false -> R.drawable.fragment_grades_grade_rectangle_fail
            else -> R.drawable.fragment_grades_grade_circle
        }.let {
            ContextCompat.getDrawable(context, it)
        }

        // Set up grader details
        val graderName = grade.grader?.let { grader ->
            if (grader.firstName != null && grader.lastName != null){
                buildString {
                    append(grader.firstName)
                    append(" ")
                    append(grader.lastName)
                }
            } else{
                null
            }
        }

        // The reason line is filled only for a session that is explicitly open; a null or closed
        // session hides it. A null whyCannotEditGrade passes a null reason, and the when, having
        // no else branch, covers each WhyCannotEditGrade case.
        if (gradeSession?.isOpen == true) {
            val explanation = context.getString(R.string.fragment_grades_why_not_editable)
            val reason = grade.whyCannotEditGrade?.let {
                when (it) {
                    WhyCannotEditGrade.RESIGNATION -> context.getString(R.string.fragment_grades_not_editable_resignation)
                    WhyCannotEditGrade.INACTIVE_LINKS -> context.getString(R.string.fragment_grades_not_editable_inactive_links)
                    WhyCannotEditGrade.INACTIVE_LINKS_ONLY -> context.getString(R.string.fragment_grades_not_editable_inactive_links_only)
                    WhyCannotEditGrade.INACTIVE_LINK -> context.getString(R.string.fragment_grades_not_editable_inactive_links_only)
                    WhyCannotEditGrade.INACTIVE_STUDENT -> context.getString(R.string.fragment_grades_not_editable_inactive_student)
                    WhyCannotEditGrade.MISSING_WRITE_ACCESS -> context.getString(R.string.fragment_grades_not_editable_missing_write_access)
                }
            }

            whyNotEditable.setInfo(explanation, reason)
        } else {
            whyNotEditable.visibility = View.GONE
        }

        // Only the lecturer label goes in here; it becomes the title of currentGradeInfo.
        val gradeDetails = buildString {
            append(context.getString(R.string.fragment_grades_lecturer))
        }

        // lastUpdated is parsed by DateUtils and reformatted as yyyy-MM-dd HH:mm; a null at any
        // step leaves gradeDate null.
        val gradeDate = grade.lastUpdated
            ?.let { DateUtils.parse(it) }
            ?.time
            ?.let { DateUtils.formatDate(it, "yyyy-MM-dd HH:mm") }

        // Name and date give two lines, either one alone gives one line, and neither gives an
        // empty string that becomes null.
        val lastGradeDetails = TextUtils.join("\n", listOfNotNull(graderName, gradeDate)).let { details ->
            if (details.isBlank()) null
            else details
        }

        currentGradeInfo.setInfo(gradeDetails, lastGradeDetails)

        val publicTitle: String
        val privateTitle: String

        // Editable grades get the edit variants of both comment titles; otherwise the read-only
        // titles are used.
        if (isEditable) {
            publicTitle = context.getString(R.string.fragment_grades_public_comment_edit)
            publicComment.setHeader(publicTitle, null)

            privateTitle = context.getString(R.string.fragment_grades_private_comment_edit)
            privateComment.setHeader(privateTitle, null)
        } else {
            publicTitle = context.getString(R.string.fragment_grades_public_comment)
            publicComment.setHeader(publicTitle, null)

            privateTitle = context.getString(R.string.fragment_grades_private_comment)
            privateComment.setHeader(privateTitle, null)
        }

        publicComment.setComment(grade.comment, isEditable)
        privateComment.setComment(grade.privateComment, isEditable)

        saveButton.visibility = if (isEditable) View.VISIBLE else View.GONE
        saveButton.setOnClickListener(CourseClickHandler(this, 1))

        gradeSelect.visibility = if (isEditable) View.VISIBLE else View.GONE

        // Keeps the allowed symbols in their original order and skips GradeValues without a
        // symbol.
        val possibleGradeSymbols = ArrayList<String>().apply {
            possibleGrades.forEach { gradeValue ->
                gradeValue.symbol?.let { add(it) }
            }
        }

        // The current symbol may be null when the grade has no value.
        gradeSelect.setGradeOptions(grade.gradeValue?.symbol, possibleGradeSymbols)

        // Keeps the first ten characters; a non-null value shorter than ten characters makes
        // substring throw StringIndexOutOfBoundsException.
        acquisitionDateSelect.date = grade.acquisitionDate?.substring(0, 10)
        acquisitionDateSelect.setEditable(isEditable)

        // A read-only grade without an acquisition date hides the picker whatever the feature flag
        // says; otherwise the picker shows only when FeaturesChecker enables AcquisitionDate.
        val showAcquisitionDate = (acquisitionDateSelect.date != null || isEditable)
                && FeaturesChecker.isEnabled(Feature.ModuleElement.Protocols.AcquisitionDate)

        acquisitionDateSelect.visibility = if (showAcquisitionDate) View.VISIBLE else View.GONE

        // Each bind leaves the save button enabled with its primary style, even if it was disabled
        // before.
        setSaveButtonState(false)
        // Runs last because it decides expandability from the visibilities set above.
        setExpandable(isEditable)
    }

    /**
     * Forwards the handler unchanged to the date picker, which receives a String and a callback
     * taking a String.
     */
    fun setAcquisitionDateChangeHandler(handler: (String, (String) -> Unit) -> Unit) {
        acquisitionDateSelect.setOnDateChangeHandler(handler)
    }
}
