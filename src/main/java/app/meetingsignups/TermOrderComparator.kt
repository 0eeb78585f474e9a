/*
 * Orders terms by ascending orderKey, using compareValues on the two keys.
 */
package app.meetingsignups

import pl.edu.velvaro.mobilny.entities.Term

class TermOrderComparator : Comparator<Term> {
    override fun compare(o1: Term, o2: Term): Int {
        return compareValues(o1.orderKey, o2.orderKey)
    }

}
