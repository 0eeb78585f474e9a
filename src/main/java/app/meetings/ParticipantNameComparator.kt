/*
 * Sorts meeting participants by a "last first" name key. External participants use their external
 * name fields, and other participants use the linked user's names, which may be null. The two keys
 * are ordered with compareValues. For example, "Kowalski Jan" sorts before "Nowak Anna".
 */
package app.meetings

import app.util.NameUtils
import pl.edu.velvaro.mobilny.entities.meetings.MeetingParticipant

class ParticipantNameComparator : Comparator<MeetingParticipant> {
    override fun compare(a: MeetingParticipant, b: MeetingParticipant): Int {
        return compareValues(
            if (a.isExternal) NameUtils.concat(
                a.externalLastName,
                " ",
                a.externalFirstName
            ) else NameUtils.concat(a.user?.lastName, " ", a.user?.firstName),
            if (b.isExternal) NameUtils.concat(
                b.externalLastName,
                " ",
                b.externalFirstName
            ) else NameUtils.concat(b.user?.lastName, " ", b.user?.firstName)
        )
    }
}
