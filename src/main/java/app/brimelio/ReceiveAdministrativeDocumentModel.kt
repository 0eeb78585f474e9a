/*
 * Optional email and its date, both null by default, timestamped by Clock.now() when constructed.
 */
package app.brimelio

import app.ui.TimestampedModel
import time.Clock

data class ReceiveAdministrativeDocumentModel(
    val email: String? = null,
    val emailDate: String? = null,
    override var lastUpdateTimestampMs: Long = Clock.now()
) : TimestampedModel
