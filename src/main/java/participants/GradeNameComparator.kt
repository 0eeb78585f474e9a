package participants

import kotlin.comparisons.compareValues
import models.GradeEntry

class GradeNameComparator<T> : Comparator<GradeEntry> {

    /**
     * Orders entries by name; compareValues sorts a null name before any non-null one.
     */
    override fun compare(a: GradeEntry, b: GradeEntry): Int = compareValues(a.termNameAsStr, b.termNameAsStr)
}
