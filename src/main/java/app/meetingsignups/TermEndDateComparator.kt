/*
 * Orders terms by finish date, latest first, via swapped arguments.
 */
package app.meetingsignups

import pl.edu.velvaro.mobilny.entities.Term

class TermEndDateComparator : Comparator<Term> {
	override fun compare(t1: Term, t2: Term) = compareValues(t2.finishDate, t1.finishDate)
}
