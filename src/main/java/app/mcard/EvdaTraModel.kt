/*
 * Serializable timestamped model carrying one mcards-support flag, stamped by the clock when
 * created.
 */
package app.mcard

import time.Clock
import app.ui.TimestampedModel
import java.io.Serializable

data class EvdaTraModel(
    val mcardsSupport: Boolean = false,
    override var lastUpdateTimestampMs: Long = Clock.now()
) : Serializable, TimestampedModel
