/*
 * Shows a spinner whose first entry is a dash meaning no grade, followed by the symbols passed to
 * setGradeOptions. selection turns the dash back into null. Each setGradeOptions call replaces the
 * adapter and the options list together, and options starts as the dash alone, so selectGrade can
 * match nothing else until setGradeOptions has run.
 */
package pl.edu.velvaro.mobilny.protocols.views

import android.content.Context
import android.util.AttributeSet
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.Spinner

/**
 * A drop-down of the grade symbols the report allows, after a "—" for no grade.
 */
class SelectGradeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    val spinner = Spinner(context, Spinner.MODE_DROPDOWN)
    /**
     * Mirrors the adapter's list, so an index into it is also a spinner position.
     */
    private var options = listOf(NO_GRADE)

    /** The chosen symbol; null for no grade. */
    val selection: String?
        get() = (spinner.selectedItem as String?)?.takeIf { it != NO_GRADE }

    init {
        addView(spinner)
    }

    fun setGradeOptions(current: String?, grades: ArrayList<String>) {
        options = listOf(NO_GRADE) + grades
        spinner.adapter = ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, options)
        selectGrade(current)
    }

    fun selectGrade(grade: String?) {
        // A null or unlisted grade gives -1, which leaves the spinner where it is. For example,
        // with options [—, 5, 4], "4" selects position 2.
        options.indexOf(grade).takeIf { it >= 0 }?.let { spinner.setSelection(it) }
    }

    private companion object {
        const val NO_GRADE = "—"
    }
}
