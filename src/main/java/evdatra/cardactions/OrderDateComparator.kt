package evdatra.cardactions

import pl.edu.velvaro.mobilny.entities.cards.MCardOrder

/**
 * Porównuje zamówienia kart według daty zamówienia.
 */
class OrderDateComparator : Comparator<MCardOrder> {
    override fun compare(a: MCardOrder, b: MCardOrder): Int {
        // compareValues places an order with a null orderDate before any dated one.
        return compareValues(a.orderDate, b.orderDate)
    }
}
