/*
 * Sorts pairs by their first entry's orderKey, highest first; a null entry or key sorts last.
 */
package app.listeners

import kotlin.comparisons.compareValues
import models.TermEntry

class FirstLongComparator : Comparator<Pair<TermEntry?, *>> {
    override fun compare(a: Pair<TermEntry?, *>, b: Pair<TermEntry?, *>) =
        compareValues(b.first?.orderKey, a.first?.orderKey)
}
