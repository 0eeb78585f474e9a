/*
 * Card for editing a grade: it inflates its layout into itself, holds the header row and the
 * expandable section, and copies the selected grade and both comments into a GradeEditState. A
 * save click goes through ToggleClickListener mode 0, which disables the button, calls
 * updateStateFromInputs and passes the result to onGradeUpdated. Re-enabling the button is left to
 * a later setSaveButtonState(false). Every non-input view also gets a touch listener that calls
 * FragmentNavigator.hideKeyboard.
 */
package employee.tests.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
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
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.protocols.views.CommentView
import pl.edu.velvaro.mobilny.protocols.views.InfoLineView
import pl.edu.velvaro.mobilny.protocols.views.SelectGradeView
import tests.GradeEditState

class EditGradesView(context: Context) : RelativeLayout(context, null, 0) {
    val cardContainer: CardView
    val gradeContainer: LinearLayout
    val extendedContainer: LinearLayout
    val automaticGradeContainer: LinearLayout
    val showMoreInfoButton: ImageView
    val studentName: TextView
    val summaryPoints: TextView
    val automaticGrade: TextView
    val currentGradeInfo: InfoLineView
    val gradeSelect: SelectGradeView
    val comment: CommentView
    val privateComment: CommentView
    val saveGrade: Button

    /**
     * Must be assigned before a save click; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var currentState: GradeEditState

    /**
     * Shared no-op default, so a save click still works when nothing has subscribed.
     */
    var onGradeUpdated: (GradeEditState) -> Unit = NoOpGradeListener.DEFAULT

    init {
        LayoutInflater.from(context).inflate(R.layout.fragment_employee_tests_edit_grades,
                this)

        cardContainer = findViewById(R.id.cardContainer)
        gradeContainer = findViewById(R.id.gradeContainer)
        extendedContainer = findViewById(R.id.extendedContainer)
        automaticGradeContainer = extendedContainer.findViewById(R.id.automaticGradeContainer)

        showMoreInfoButton = gradeContainer.findViewById(R.id.btnShowMoreInfo)
        studentName = gradeContainer.findViewById(R.id.studentName)
        summaryPoints = gradeContainer.findViewById(R.id.summaryPoints)

        automaticGrade = extendedContainer.findViewById(R.id.automaticGrade)
        currentGradeInfo = extendedContainer.findViewById(R.id.currentGradeInfo)

        gradeSelect = extendedContainer.findViewById(R.id.gradeSelect)
        comment = extendedContainer.findViewById(R.id.comment)
        privateComment = extendedContainer.findViewById(R.id.privateComment)
        saveGrade = extendedContainer.findViewById(R.id.saveGrade)
        showMoreInfoButton.contentDescription = context.getString(R.string.accessibility_expand)

        // ToggleClickListener mode 0 casts its target to EditGradesView, so the target passed here
        // must be this view.
        saveGrade.setOnClickListener(ToggleClickListener(this, 0))

        setupHideKeyboard(this)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupHideKeyboard(view: View) {
        // EditText and CommentView get no listener, so tapping them doesn't trigger hideKeyboard;
        // on every other view setOnTouchListener replaces any earlier listener.
        if (view !is EditText && view !is CommentView) {
            view.setOnTouchListener(DismissKeyboardTouchListener())
        }

        // Recurses into every ViewGroup, including a CommentView if it is one, so nested non-input
        // children are covered too.
        if (view is ViewGroup) {
            for (index in 0 until view.childCount) {
                val innerView = view.getChildAt(index)
                setupHideKeyboard(innerView)
            }
        }
    }

    /**
     * When disabled, the button gets an opaque grey background and black text. When enabled, it
     * gets the primary drawable and white text.
     */
    fun setSaveButtonState(disabled: Boolean) {
        saveGrade.setEnabled(!disabled)

        if (disabled) {
            saveGrade.setBackgroundColor(Color.GRAY)
            saveGrade.setTextColor(Color.BLACK)
        } else {
            // The disabled branch's setBackgroundColor replaced the drawable, so enabling must
            // load the primary drawable again.
            saveGrade.setBackground(ContextCompat.getDrawable(context,
                    R.drawable.button_primary_background))
            saveGrade.setTextColor(Color.WHITE)
        }
    }

    fun updateStateFromInputs(): GradeEditState {
        // Mutates the existing state in place and returns that same instance, so holders of
        // currentState see the new values.
        currentState.apply {
            grade = gradeSelect.selection
            publicComment = comment.text
            // Inside apply the receiver's privateComment shadows the view's field, hence the
            // qualified this@EditGradesView.
            privateComment = this@EditGradesView.privateComment.text
        }

        return currentState
    }

    companion object {
        private val defaultValue = 0

        fun setExpandable(v: View) {
        }
    }
}
