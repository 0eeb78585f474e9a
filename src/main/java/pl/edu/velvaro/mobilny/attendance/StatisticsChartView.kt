/*
 * Draws the given integers as equal-width bars across the view, each bar scaled against the
 * largest value. setData stores the list and requests a redraw.
 */
package pl.edu.velvaro.mobilny.attendance

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * A histogram: one bar per value, as high as the value is large against the largest one.
 */
class StatisticsChartView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {
    private var data: List<Int> = emptyList()
    private val paint = Paint().apply { color = 0xFF1565C0.toInt() }

    fun setData(data: List<Int>) {
        this.data = data
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // Nothing is drawn for an empty list or when no value is above zero, which also keeps the
        // division below from using zero.
        val max = data.maxOrNull()?.takeIf { it > 0 } ?: return
        val barWidth = width.toFloat() / data.size
        data.forEachIndexed { index, value ->
            val top = height - height * value.toFloat() / max
            // Two pixels are trimmed from each side, which leaves a 4-pixel gap between
            // neighbouring bars.
            canvas.drawRect(index * barWidth + 2, top, (index + 1) * barWidth - 2, height.toFloat(), paint)
        }
    }
}
