package app.meetings

import pl.edu.velvaro.mobilny.entities.Term

class TermOrderComparator : Comparator<Term> {
    /**
     * A null term throws; a null orderKey sorts last in this descending order.
     */
    override fun compare(first: Term?, second: Term?): Int = compareValues(
        second!!.orderKey, // objects swapped to sort descending by order key
        first!!.orderKey
    )
}
