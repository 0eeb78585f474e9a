/*
 * Record of one administrative document: localized name, status and type name, an optional type
 * code, dates and blob box id, plus its allowed actions and a refresh timestamp.
 */
package app.brimelio

import pl.edu.velvaro.mobilny.entities.admdocuments.AdministrativeDocumentAction
import app.ui.TimestampedModel
import pl.edu.velvaro.mobilny.entities.LangDict
import java.io.Serializable

data class AdministrativeDocumentModel(
    val id: String,
    val name: LangDict,
    val status: LangDict,
    val type: String?,
    val typeName: LangDict,
    val publishedDate: String?,
    val deliveryDate: String?,
    val allowedActions: List<AdministrativeDocumentAction>,
    val blobboxId: String?,
    override var lastUpdateTimestampMs: Long
) : Serializable, TimestampedModel
