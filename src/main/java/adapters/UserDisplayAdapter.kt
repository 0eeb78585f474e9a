/*
 * Supplies an adapter view with the timetable of one of five ranges, each held in its own public
 * list that callers fill with DayHeaderItem headings and TimetableEntry rows. Setting
 * timetableRange picks the list that getCount, getItem and getView read, then redraws. Entry rows
 * hand their data to the one shared listener through view tags.
 */
package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import app.model.TimetableEntry
import items.DayHeaderItem
import pl.edu.up_sanok.mobilny.R
import utils.DateUtils

/**
 * The person page's timetable rows for the chosen range: day headings and entries (time, course,
 * room, calendar and map buttons); the buttons and the course name go to the listener.
 */
class UserDisplayAdapter(private val context: Context) : BaseAdapter() {
    enum class TimetableRange { TODAY, TOMORROW, WEEK, NEXT_WEEK, SELECTED_WEEK }

    /**
     * Filling these lists does not notify the adapter; after changing them, call
     * notifyDataSetChanged or assign timetableRange, even to its current value, for the change to
     * show.
     */
    val todayItems = mutableListOf<Any>()
    val tomorrowItems = mutableListOf<Any>()
    val weekItems = mutableListOf<Any>()
    val nextWeekItems = mutableListOf<Any>()
    val selectedWeekItems = mutableListOf<Any>()
    var timetableRange = TimetableRange.TODAY
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    private var listener: View.OnClickListener? = null

    /**
     * Rows already built keep the listener they were given; rows bound before the first call get a
     * null listener and ignore clicks.
     */
    fun setListener(listener: View.OnClickListener) {
        this.listener = listener
    }

    private fun items(range: TimetableRange) = when (range) {
        TimetableRange.TODAY -> todayItems
        TimetableRange.TOMORROW -> tomorrowItems
        TimetableRange.WEEK -> weekItems
        TimetableRange.NEXT_WEEK -> nextWeekItems
        TimetableRange.SELECTED_WEEK -> selectedWeekItems
    }

    fun hasItems(range: TimetableRange) = items(range).isNotEmpty()

    override fun getCount() = items(timetableRange).size

    override fun getItem(position: Int): Any = items(timetableRange)[position]

    /**
     * Ids are positions, so the same id points at a different item once the selected list changes.
     */
    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val item = getItem(position)
        // Headings are plain TextViews; any item that is neither a DayHeaderItem nor a
        // TimetableEntry fails the cast below.
        if (item is DayHeaderItem) return TextView(context).apply { text = item.title }
        val entry = item as TimetableEntry
        val view = LayoutInflater.from(context).inflate(R.layout.user_display_timetable_item, parent, false)
        view.findViewById<TextView>(R.id.textViewTime).text = DateUtils.formatTimeRange(entry.startTime, entry.endTime)
        view.findViewById<TextView>(R.id.textViewCourseName).apply {
            text = "${entry.courseName} - ${entry.classType}"
            setTag(R.id.course_id, entry.course?.id)
            setOnClickListener(listener)
        }
        // Only non-null parts are joined: building "A" with room "12" gives "A, 12", building
        // alone gives "A", and neither gives an empty line.
        view.findViewById<TextView>(R.id.textViewRoom).text = listOfNotNull(entry.buildingName, entry.roomNumber).joinToString(", ")
        view.findViewById<View>(R.id.imageButtonCalendar).apply {
            tag = entry
            setOnClickListener(listener)
        }
        view.findViewById<View>(R.id.imageButtonLocation).apply {
            // Without room coordinates both tags are 0f, so the listener receives 0,0 rather than
            // null.
            setTag(R.id.latitude, entry.room?.geo?.lat ?: 0f)
            setTag(R.id.longitude, entry.room?.geo?.lng ?: 0f)
            setOnClickListener(listener)
        }
        return view
    }
}
