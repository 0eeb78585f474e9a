/*
 * Wraps a document list; unless one is given, the timestamp is the current time at construction.
 */
package app.brimelio

import app.ui.TimestampedModel
import java.util.Date

data class AdministrativeDocumentsModel(
    val documents: List<AdministrativeDocumentModel>,
    override var lastUpdateTimestampMs: Long = Date().time
) : TimestampedModel
