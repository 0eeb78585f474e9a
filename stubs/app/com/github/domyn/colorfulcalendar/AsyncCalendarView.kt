// Stand-in for the calendar widget library com.github.domyn.colorfulcalendar (not served by any
// registry): a month grid with previous/next buttons whose day colours and icons an EventLoadHandler
// loads in the background for the days shown.
package com.github.domyn.colorfulcalendar

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class AsyncCalendarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    interface EventLoadHandler {
        /** Icons and colour of each day from start to end. */
        suspend fun loadEvents(start: Calendar, end: Calendar): Pair<Map<Calendar, List<Drawable>>, Map<Calendar, Int>>

        fun onLoadError(exception: Exception, start: Calendar, end: Calendar)
    }

    val monthView = MonthView(context)
    val properties = CalendarProperties(monthView)
    val titleView = TextView(context)
    private var handler: EventLoadHandler? = null
    private val icons = HashMap<Calendar, List<Drawable>>()
    private val colors = HashMap<Calendar, Int>()
    private val loaded = HashSet<Long>()
    private var scope = MainScope()

    init {
        orientation = VERTICAL
        val header = LinearLayout(context)
        header.addView(Button(context).apply { text = "<"; setOnClickListener { monthView.showMonth(-1); refresh(false) } })
        header.addView(titleView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        header.addView(Button(context).apply { text = ">"; setOnClickListener { monthView.showMonth(1); refresh(false) } })
        addView(header)
        addView(monthView)
        showTitle()
    }

    fun setEventLoadHandler(handler: EventLoadHandler) {
        this.handler = handler
    }

    /** Forgets the loaded days. */
    fun clearEvents() {
        icons.clear()
        colors.clear()
        loaded.clear()
        monthView.draw(icons, colors)
    }

    /** Loads the days shown (all of them when force, else the month's days not loaded yet). */
    fun refresh(force: Boolean) {
        showTitle()
        val start = monthView.firstDay
        val end = monthView.lastDay
        if (!force && start.timeInMillis in loaded) {
            monthView.draw(icons, colors)
            return
        }
        val loader = handler ?: return
        scope.launch {
            try {
                val (newIcons, newColors) = loader.loadEvents(start, end)
                icons.putAll(newIcons)
                colors.putAll(newColors)
                loaded.add(start.timeInMillis)
                monthView.draw(icons, colors)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                loader.onLoadError(e, start, end)
            }
        }
    }

    private fun showTitle() {
        titleView.text = SimpleDateFormat("LLLL yyyy", Locale.getDefault()).format(monthView.month.time)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        scope = MainScope()
    }

    override fun onDetachedFromWindow() {
        scope.cancel()
        super.onDetachedFromWindow()
    }
}
