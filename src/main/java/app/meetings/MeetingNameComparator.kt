package app.meetings

import app.util.TextUtils2
import pl.edu.velvaro.mobilny.entities.meetings.Meeting

class MeetingNameComparator : Comparator<Meeting> {

    /**
     * Names are normalized first, so the order ignores whatever TextUtils2.normalize removes.
     */
    override fun compare(o: Meeting, o1: Meeting): Int =
        compareValues(TextUtils2.normalize(o.name), TextUtils2.normalize(o1.name))

}
