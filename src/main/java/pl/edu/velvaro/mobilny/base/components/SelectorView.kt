package pl.edu.velvaro.mobilny.base.components

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A row of options (one TextView each, in [container]); a tap marks the option and runs its
 * callback with the option's index and view.
 */
class SelectorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    HorizontalScrollView(context, attrs) {

    val container = LinearLayout(context).also { addView(it) }

    fun setOptions(options: List<Pair<Int, (Int, TextView) -> Unit>>) {
        container.removeAllViews()
        options.forEachIndexed { index, (labelRes, onSelected) ->
            val option = TextView(context)
            option.setText(labelRes)
            option.gravity = Gravity.CENTER
            val padding = (12 * resources.displayMetrics.density).toInt()
            option.setPadding(padding, padding, padding, padding)
            option.setOnClickListener {
                select(index)
                onSelected(index, option)
            }
            container.addView(option)
        }
        select(0)
    }

    /** Marks the option at [index] without running its callback. */
    fun select(index: Int) {
        for (i in 0 until container.childCount) {
            val option = container.getChildAt(i) as TextView
            option.isSelected = i == index
            option.setTypeface(null, if (i == index) Typeface.BOLD else Typeface.NORMAL)
        }
    }
}
