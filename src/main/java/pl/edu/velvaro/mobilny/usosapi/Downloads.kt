/*
 * Builds signed download requests for API file endpoints, hands them to the system DownloadManager
 * and suspends the caller until that download finishes. getFile does the work: it builds the
 * request with getDownloadManagerRequest, registers a completion receiver on the activity,
 * enqueues through enqueueRequest and resumes with the saved file's Uri.
 * getAdministrativeDocument, getUpd and getUpo only pick the endpoint, signing parameters, title,
 * file name and MIME type. The context passed in must be a FragmentActivity, since it is cast to
 * one.
 */
package pl.edu.velvaro.mobilny.usosapi

import android.app.DownloadManager
import android.app.DownloadManager.Request
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Environment

import androidx.fragment.app.FragmentActivity

import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

import pl.edu.up_sanok.mobilny.R

const val MIME_TYPE_PDF = "application/pdf"
const val MIME_TYPE_XML = "application/xml"

/**
 * Returns the id DownloadManager gives the queued download; getFile matches completion broadcasts
 * against it.
 */
private fun enqueueRequest(context: Context, request: Request): Long {
    val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
    return downloadManager.enqueue(request)
}

/**
 * Gets an uri with the requested administrative document.
 */
suspend fun getAdministrativeDocument(context: Context, blob_id: String): Uri? = getFile(
        context = context,
        path = "services/blobbox/get?blob_id=$blob_id",
        params = mapOf("blob_id" to blob_id),
        downloadTitle = context.getString(R.string.administrative_document_download_name),
        filename = "USOS_document_$blob_id.pdf",
        mimeType = MIME_TYPE_PDF
)

/**
 * The uri is relative to UsosApi.baseUrl, and the same path and params are signed by
 * getOauthHeader, so the Authorization header fits this exact GET URL.
 */
private fun getDownloadManagerRequest(uri: String, params: Map<String, String>): Request =
        Request(Uri.parse(UsosApi.baseUrl + uri)).apply {
            // Keeps the notification shown while running and after completion.
            setNotificationVisibility(Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            addRequestHeader("Authorization", UsosApi.getOauthHeader(RequestType.GET, uri, params))
            addRequestHeader("User-Agent", "MobileUSOS 1.13.3")
        }

suspend fun getFile(context: Context, path: String, params: Map<String, String>,
                    downloadTitle: String, filename: String,
                    mimeType: String): Uri? {
    // Resumes only when a completion broadcast for this download arrives; until then the caller
    // stays suspended. A caller cancelled meanwhile (its screen left) gives the receiver up.
    return suspendCancellableCoroutine { continuation ->
        val request = getDownloadManagerRequest(path, params).apply {
            setTitle(downloadTitle)
            setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename)
            setMimeType(mimeType)
        }
        // Stays -1 until enqueue returns; a broadcast without the id extra reads as 0, so neither
        // matches before the real id is set.
        var downloadId: Long = -1
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // Every download completion in the system reaches this receiver, so the id check
                // skips other downloads.
                if (intent?.action == DownloadManager.ACTION_DOWNLOAD_COMPLETE &&
                        downloadId == intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0)) {
                    val downloadManager = context?.getSystemService(Context.DOWNLOAD_SERVICE)
                            as? DownloadManager
                    (context as FragmentActivity).unregisterReceiver(this)
                    // Resumes with null if the download failed or no DownloadManager was found.
                    continuation.resume(downloadManager?.getUriForDownloadedFile(downloadId))
                }
            }
        }
        (context as FragmentActivity).registerReceiver(receiver, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
        // Without this a cancelled caller would leave the receiver registered on the activity.
        continuation.invokeOnCancellation { context.unregisterReceiver(receiver) }

        // Enqueued only after the receiver is registered, so a fast completion is not missed.
        downloadId = enqueueRequest(context, request)
    }
}

/**
 * Gets an uri with an XML file with UPD for given document's id
 */
suspend fun getUpd(context: Context, docId: String): Uri? = getFile(
        context = context,
        path = "services/adm_documents/get_upd?adm_document_id=$docId",
        params = mapOf("adm_document_id" to docId),
        downloadTitle = "UPD",
        filename = "UPD_$docId.xml",
        mimeType = MIME_TYPE_XML
)

/**
 * Gets an uri with an XML file with UPO for given document's id
 */
suspend fun getUpo(context: Context, docId: String): Uri? = getFile(
        context = context,
        path = "services/adm_documents/get_upo?adm_document_id=$docId",
        params = mapOf("adm_document_id" to docId),
        downloadTitle = "UPO",
        filename = "UPO_$docId.xml",
        mimeType = MIME_TYPE_XML
)
