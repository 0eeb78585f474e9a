package pl.edu.velvaro.mobilny.tests.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

/** A test node's results as plain rows: each value with how many got it, under a caption. */
class BarChartView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    init {
        orientation = VERTICAL
    }

    /** Points: the caption names the range (or the axis titles). */
    fun setData(data: List<Pair<String, Int>>, first: String?, second: String?) {
        show(data, listOfNotNull(first, second).joinToString(" – "))
    }

    fun setData(data: List<Pair<String, Int>>, sorted: Boolean) {
        show(if (sorted) data.sortedBy { it.first } else data, null)
    }

    private fun show(data: List<Pair<String, Int>>, caption: String?) {
        removeAllViews()
        if (!caption.isNullOrEmpty()) addView(TextView(context).apply { text = caption })
        data.forEach { (value, count) -> addView(TextView(context).apply { text = "$value: ${"█".repeat(count)} $count" }) }
    }
}
