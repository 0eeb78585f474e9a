package timetable

import android.content.Context
import android.widget.RelativeLayout

/** A row of a timetable list; its clicks add the class to the calendar or open the class group. */
class TimetableListItemView(context: Context) : RelativeLayout(context)
