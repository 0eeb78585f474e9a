package app.listeners

import groupstate.UserGroupFormState
import pl.edu.velvaro.mobilny.umail.usergroups.UserGroup
import utils.DisplayText

/** Terms by name, the latest first; groups of no known term come last. */
class TermPairComparator : Comparator<Pair<UserGroupFormState.Term?, UserGroup>> {
    override fun compare(a: Pair<UserGroupFormState.Term?, UserGroup>, b: Pair<UserGroupFormState.Term?, UserGroup>) =
        compareValues(b.first?.let { DisplayText.localize(it.name) }, a.first?.let { DisplayText.localize(it.name) })
}
