package participants

import kotlin.comparisons.compareValues
import models.GradeEntry

class GradeNameSorter<T> : Comparator<GradeEntry> {

    /**
     * Same ordering by name; a null name sorts before any non-null one.
     */
    override fun compare(a: GradeEntry, b: GradeEntry): Int = compareValues(a.termNameAsStr, b.termNameAsStr)
}
