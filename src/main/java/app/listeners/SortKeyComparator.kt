/*
 * Orders SortableItem values by ascending sortKey using compareValues.
 */
package app.listeners

import groupdata.SortableItem

class SortKeyComparator<T> : Comparator<SortableItem> {
    override fun compare(item1: SortableItem, item2: SortableItem): Int {
        return compareValues(item1.sortKey, item2.sortKey)
    }
}
