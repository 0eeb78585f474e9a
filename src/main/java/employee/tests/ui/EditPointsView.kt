/*
 * Card for entering task points and a comment, built the same way as the grades card: it inflates
 * its layout into itself, looks up views under the header and expandable containers, and wires
 * keyboard hiding on every non-input view. The save click is delegated to
 * MeetingActionClickListener with mode 1. updateStateFromInputs writes the points text, with
 * commas turned into dots, and the comment into currentState in place and returns nothing, so
 * callers read currentState afterwards.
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
import app.meetings.MeetingActionClickListener
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.protocols.views.CommentView
import pl.edu.velvaro.mobilny.protocols.views.InfoLineView
import tests.ExpandableState

/**
 * defaultValue resolves to the companion's 0, passed as the defStyleAttr argument.
 */
class EditPointsView(context: Context) : RelativeLayout(context, null, defaultValue) {
    val cardContainer: CardView
    val gradeContainer: LinearLayout
    val extendedContainer: LinearLayout
    val showMoreInfoButton: ImageView
    val studentName: TextView
    val summaryPoints: TextView
    val automaticPointsContainer: LinearLayout
    val currentGradeInfo: InfoLineView
    val taskPoints: CommentView
    val comment: CommentView
    val automaticPoints: TextView
    val saveGrade: Button

    /**
     * Must be assigned before updateStateFromInputs runs, or the lateinit access throws.
     */
    lateinit var currentState: ExpandableState
    var onPointsUpdated: (ExpandableState) -> Unit = NoOpPointsListener.DEFAULT

    init {
        LayoutInflater.from(context).inflate(R.layout.fragment_employee_tests_edit_points, this)

        cardContainer = findViewById(R.id.cardContainer)
        gradeContainer = findViewById(R.id.gradeContainer)
        extendedContainer = findViewById(R.id.extendedContainer)
        automaticPointsContainer = extendedContainer.findViewById(R.id.automaticPointsContainer)

        showMoreInfoButton = gradeContainer.findViewById(R.id.btnShowMoreInfo)
        studentName = gradeContainer.findViewById(R.id.studentName)
        summaryPoints = gradeContainer.findViewById(R.id.summaryPoints)

        currentGradeInfo = extendedContainer.findViewById(R.id.currentGradeInfo)
        taskPoints = extendedContainer.findViewById(R.id.taskPoints)
        comment = extendedContainer.findViewById(R.id.comment)
        automaticPoints = extendedContainer.findViewById(R.id.automaticPoints)
        saveGrade = extendedContainer.findViewById(R.id.saveGrade)
        showMoreInfoButton.contentDescription = context.getString(R.string.accessibility_expand)

        saveGrade.setOnClickListener(MeetingActionClickListener(this, 1))
        // Called last so the walk reaches every inflated view.
        setupHideKeyboard(this)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupHideKeyboard(v: View) {
        // EditText and CommentView get no listener, so tapping them doesn't trigger hideKeyboard;
        // on all other views setOnTouchListener replaces any earlier listener.
        if (v !is EditText && v !is CommentView) {
            v.setOnTouchListener( KeyboardHideTouchListener())
        }
        if (v is ViewGroup) {
            for (i in 0 until v.childCount) {
                val innerView = v.getChildAt(i)
                setupHideKeyboard(innerView)
            }
        }
    }

    /**
     * Same styling as the grades card. The early return skips the enabled styling.
     */
    fun setSaveButtonState(disabled: Boolean) {
        saveGrade.setEnabled(!disabled)
        if (disabled) {
            saveGrade.setBackgroundColor(Color.GRAY)
            saveGrade.setTextColor(Color.BLACK)
            return
        }

        // Reloads the drawable because the disabled branch's setBackgroundColor replaced it.
        saveGrade.setBackground(ContextCompat.getDrawable(context, R.drawable.button_primary_background))
        saveGrade.setTextColor(Color.WHITE)
    }

    fun updateStateFromInputs() {
        currentState.apply {
            // Every comma becomes a dot, e.g. "4,5" becomes "4.5" and "1,2,3" becomes "1.2.3"; no
            // other validation happens here.
            points = taskPoints.text.replace(',', '.')
            // The bare comment here is the state's property, so the view's own field needs
            // this@EditPointsView.
            comment = this@EditPointsView.comment.text
        }
    }

    companion object {
        private val defaultValue = 0

        fun setExpandable(v: View) {
        }
    }
}
