package app.meetings

import utils.TextUtils2
import pl.edu.velvaro.mobilny.entities.meetings.Meeting

class MeetingNameComparator : Comparator<Meeting> {

    /**
     * Names are compared in the user's language.
     */
    override fun compare(o: Meeting, o1: Meeting): Int =
        compareValues(TextUtils2.localize(o.name), TextUtils2.localize(o1.name))

}
