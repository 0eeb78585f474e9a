/*
 * Orders TermEntry values by passing their termNameAsStr values to compareValues.
 */
package participants

import kotlin.comparisons.compareValues
import models.TermEntry

class TermNameComparator<T> : Comparator<TermEntry> {

    override fun compare(a: TermEntry, b: TermEntry): Int = compareValues(a.termNameAsStr, b.termNameAsStr)
}
