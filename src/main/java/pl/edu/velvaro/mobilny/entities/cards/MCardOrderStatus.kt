/*
 * The states an mLegitymacja order can be in, as MCardOrder.status holds.
 */
package pl.edu.velvaro.mobilny.entities.cards

enum class MCardOrderStatus {
    PENDING, IN_PROGRESS, READY, RECEIVED, REVOKED, ERROR
}
