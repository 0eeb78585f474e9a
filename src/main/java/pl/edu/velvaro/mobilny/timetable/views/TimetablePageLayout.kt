/*
 * Renders a timetable as a flat list. show walks day by day from from to to, both included; for
 * each day that has entries it adds a bold header and one coloured row per entry, and it skips
 * days with no entries. Tapping a row calls onEntryClick with the entry and its day.
 */
package pl.edu.velvaro.mobilny.timetable.views

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import app.handlers.SubjectColorMapper
import app.model.TimetableEntry
import java.util.Calendar
import pl.edu.up_sanok.mobilny.R
import utils.DateUtils

/**
 * A timetable's days: a header per day and a coloured row per entry ("08:00-09:30 WYK Course,
 * room"); "no activities" when there is none.
 */
class TimetablePageLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    var onEntryClick: (TimetableEntry, Calendar) -> Unit = { _, _ -> }

    init {
        orientation = VERTICAL
    }

    fun show(entries: List<TimetableEntry>, from: Calendar, to: Calendar) {
        removeAllViews()
        val days = context.resources.getStringArray(R.array.days_of_week)
        // Cloned so that stepping through the days does not change the caller's calendar.
        val day = from.clone() as Calendar
        while (day <= to) {
            val date = day.clone() as Calendar
            // An entry belongs to a day when its parsed start, with the time cleared, equals that
            // day; a start time that fails to parse excludes the entry.
            val ofDay = entries.filter { DateUtils.parse(it.startTime)?.let { start -> DateUtils.clearTime(start); start == date } ?: false }
            if (ofDay.isNotEmpty()) {
                addView(TextView(context).apply {
                    // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday); (d + 5) % 7 maps Monday
                    // (2) to 0 and Sunday (1) to 6, so the array starts with Monday.
                    text = "${days[(date.get(Calendar.DAY_OF_WEEK) + 5) % 7]} ${DateUtils.formatDate(date.time, "dd.MM")}"
                    setTypeface(null, Typeface.BOLD)
                    setPadding(16, 24, 16, 8)
                })
            }
            for (entry in ofDay) {
                addView(TextView(context).apply {
                    // Spaces are removed from the time range, null parts are skipped, and the name
                    // falls back to meetingName when there is no course.
                    text = listOfNotNull(DateUtils.formatTimeRange(entry.startTime, entry.endTime).replace(" ", ""),
                        entry.subject, entry.course?.name ?: entry.meetingName, entry.room?.number).joinToString(" ")
                    setBackgroundColor(SubjectColorMapper()(entry.subject, context))
                    setPadding(16, 16, 16, 16)
                    setOnClickListener { onEntryClick(entry, date) }
                })
            }
            day.add(Calendar.DATE, 1)
        }
        // The message depends only on whether the whole list is empty, not on how many entries
        // fall inside from..to.
        if (entries.isEmpty()) {
            addView(TextView(context).apply {
                setText(R.string.fragment_timetable_no_activities)
                setPadding(16, 24, 16, 24)
            })
        }
    }
}
