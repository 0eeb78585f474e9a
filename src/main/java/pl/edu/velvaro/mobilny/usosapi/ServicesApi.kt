package pl.edu.velvaro.mobilny.usosapi

import app.brimelio.AdministrativeDocumentModel
import app.brimelio.ReceiveAdministrativeDocumentModel
import org.json.JSONArray
import org.json.JSONObject
import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.admdocuments.AdministrativeDocumentAction
import pl.edu.velvaro.mobilny.entities.admdocuments.ReceiveResult
import pl.edu.velvaro.mobilny.entities.admdocuments.ReceivingStatus
import pl.edu.velvaro.mobilny.entities.guide.Chapter
import time.Clock

// The services area's server methods: university guide, administrative documents.

private fun JSONObject.langDict(name: String): LangDict =
    optJSONObject(name).let { LangDict(it?.optString("pl")?.ifEmpty { null }, it?.optString("en")?.ifEmpty { null }) }

private fun JSONObject.string(name: String): String? = if (isNull(name)) null else optString(name).ifEmpty { null }

private fun <T> JSONArray?.map(item: (JSONObject) -> T): List<T> =
    if (this == null) emptyList() else (0 until length()).map { item(getJSONObject(it)) }

private fun chapter(json: JSONObject) = Chapter(json.getString("id"), json.langDict("title"),
    json.optJSONArray("sections").map { section ->
        Chapter.Section(section.langDict("title"), section.optJSONArray("items")?.map { item ->
            Chapter.Item(item.langDict("title"), item.langDict("text"), item.string("image_url"))
        })
    })

/** The university guide's chapters, without their sections. */
suspend fun getUniversityGuide(): List<Chapter> =
    UsosApi.getJson("services/guide/chapters").optJSONArray("chapters").map(::chapter)

/** One guide chapter with its sections; images in the given resolution ("720x405"). */
suspend fun getUniversityGuideChapter(chapterId: String, resolution: String): Chapter =
    chapter(UsosApi.getJson("services/guide/chapter", mapOf("chapter_id" to chapterId, "image_resolution" to resolution)))

/** The signed-in user's administrative documents. */
suspend fun getAdministrativeDocuments(): List<AdministrativeDocumentModel> =
    UsosApi.getJson("services/admdocs/documents").optJSONArray("documents").map { json ->
        AdministrativeDocumentModel(json.getString("id"), json.langDict("name"), json.langDict("status"),
            json.string("type"), json.langDict("type_name"), json.string("published_date"),
            json.string("delivery_date"),
            json.optJSONArray("allowed_actions").let { actions ->
                (0 until (actions?.length() ?: 0)).map { AdministrativeDocumentAction.valueOf(actions!!.getString(it).uppercase()) }
            },
            json.string("blobbox_id"), Clock.now())
    }

/** Has a new receive code e-mailed for the document; returns where and when it was sent. */
suspend fun sendReceiveCode(documentId: String): ReceiveAdministrativeDocumentModel =
    UsosApi.getJson("services/admdocs/send_receive_code", mapOf("document_id" to documentId), RequestType.POST).let {
        ReceiveAdministrativeDocumentModel(it.string("email"), it.string("email_date"))
    }

/** Receives the document with the code from the e-mail. */
suspend fun receiveDocument(documentId: String, code: String): ReceiveResult =
    UsosApi.getJson("services/admdocs/receive", mapOf("document_id" to documentId, "code" to code), RequestType.POST).let {
        ReceiveResult(ReceivingStatus.valueOf(it.getString("status").uppercase()), it.optInt("failure_count"), it.langDict("message"))
    }
