/*
 * Serializable timestamped model that pairs an MCard with an optional Card, and whose timestamp
 * defaults to the current system time in milliseconds.
 */
package app.mcard

import app.ui.TimestampedModel
import java.io.Serializable
import java.util.Date
import pl.edu.velvaro.mobilny.entities.cards.Card
import pl.edu.velvaro.mobilny.entities.cards.MCard

data class MCardModel(
    val card: Card?,
    val mcard: MCard,
    override var lastUpdateTimestampMs: Long = Date().time
) : Serializable, TimestampedModel
