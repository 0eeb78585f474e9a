package app.listeners

import kotlin.comparisons.compareValues
import models.GradeEntry

class FirstLongComparator : Comparator<Pair<GradeEntry?, *>> {
    /**
     * Operands are swapped, so entries sort newest first. Null entries or timestamps sort last.
     */
    override fun compare(a: Pair<GradeEntry?, *>, b: Pair<GradeEntry?, *>) =
        compareValues(b.first?.orderKey, a.first?.orderKey)
}
