package pl.edu.velvaro.mobilny.entities.cards

import java.io.Serializable

/**
 * An mLegitymacja order: dates as ISO timestamps ("2024-10-01T12:00:00.000"), the token for the
 * mObywatel app and the distribution pass (the verification code).
 */
class MCardOrder(
    val id: String?,
    val status: MCardOrderStatus?,
    val orderDate: String?,
    val expirationDate: String?,
    val token: String?,
    val distributionPass: String?
) : Serializable
