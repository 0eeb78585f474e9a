// Stand-in for the calendar widget library com.github.domyn.colorfulcalendar (not served by any
// registry): a small working month grid, Monday first, 6 weeks of day cells with a colour and icons.
package com.github.domyn.colorfulcalendar

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import java.util.Calendar

class MonthView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    fun interface OnDayClickListener {
        fun onDayClick(date: Calendar)
    }

    fun interface OnPageChangeListener {
        fun onPageChanged()
    }

    /** The first day of the month shown. */
    var month: Calendar = startOfDay(Calendar.getInstance()).apply { set(Calendar.DAY_OF_MONTH, 1) }
        private set
    var onDayClickListener: OnDayClickListener? = null
    var onPreviousPageListener: OnPageChangeListener? = null
    var onNextPageListener: OnPageChangeListener? = null
    private var otherMonthDaysShown = true
    private val cells = ArrayList<TextView>()

    init {
        orientation = VERTICAL
        repeat(6) {
            val row = LinearLayout(context)
            repeat(7) {
                val cell = TextView(context)
                cell.gravity = Gravity.CENTER
                cell.setPadding(4, 12, 4, 12)
                cells.add(cell)
                row.addView(cell, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            }
            addView(row)
        }
        draw(emptyMap(), emptyMap())
    }

    fun setOtherMonthDaysShown(shown: Boolean) {
        otherMonthDaysShown = shown
    }

    /** First and last day of the grid (the Monday before the 1st and 41 days after it). */
    val firstDay: Calendar
        get() = (month.clone() as Calendar).apply { add(Calendar.DATE, -((get(Calendar.DAY_OF_WEEK) + 5) % 7)) }
    val lastDay: Calendar
        get() = firstDay.apply { add(Calendar.DATE, 41) }

    fun draw(icons: Map<Calendar, List<Drawable>>, colors: Map<Calendar, Int>) {
        val day = firstDay
        for (cell in cells) {
            val date = day.clone() as Calendar
            val inMonth = date.get(Calendar.MONTH) == month.get(Calendar.MONTH)
            cell.text = if (inMonth || otherMonthDaysShown) date.get(Calendar.DAY_OF_MONTH).toString() else ""
            cell.setBackgroundColor(colors[date] ?: 0)
            val icon = icons[date]?.firstOrNull()?.apply { setBounds(0, 0, 24, 24) }
            cell.setCompoundDrawables(null, null, null, icon)
            cell.tag = date
            cell.setOnClickListener { onDayClickListener?.onDayClick(date) }
            day.add(Calendar.DATE, 1)
        }
    }

    /** The cell of date in the grid, or null outside it. */
    fun cellOf(date: Calendar): TextView? = cells.firstOrNull { it.tag == startOfDay(date) }

    fun showMonth(delta: Int) {
        month = (month.clone() as Calendar).apply { add(Calendar.MONTH, delta) }
        (if (delta < 0) onPreviousPageListener else onNextPageListener)?.onPageChanged()
    }

    companion object {
        @JvmStatic
        fun previousMonth(view: MonthView?) = view?.showMonth(-1)

        @JvmStatic
        fun nextMonth(view: MonthView?) = view?.showMonth(1)

        fun startOfDay(calendar: Calendar): Calendar = (calendar.clone() as Calendar).apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
    }
}
