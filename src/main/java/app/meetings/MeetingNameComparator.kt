package app.meetings

import utils.DisplayText
import pl.edu.velvaro.mobilny.entities.meetings.Meeting

class MeetingNameComparator : Comparator<Meeting> {

    /**
     * Names are compared in the user's language.
     */
    override fun compare(o: Meeting, o1: Meeting): Int =
        compareValues(DisplayText.localize(o.name), DisplayText.localize(o1.name))

}
