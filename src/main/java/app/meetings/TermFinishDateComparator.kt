package app.meetings

import pl.edu.velvaro.mobilny.entities.Term

class TermFinishDateComparator : Comparator<Term> {
    /**
     * A null term throws; a null finishDate sorts last in this descending order.
     */
    override fun compare(first: Term?, second: Term?): Int = compareValues(
        second!!.finishDate, // objects swapped to sort descending by finish date
        first!!.finishDate
    )
}
