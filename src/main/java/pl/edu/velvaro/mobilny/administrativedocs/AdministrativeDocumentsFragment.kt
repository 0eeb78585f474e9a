/*
 * Shows the signed-in user's administrative documents as a scrolling column of cards, with an
 * empty-list text above them. The view model supplies the list, and bindModel rebuilds every card
 * from it on each load. Each card's document, UPO and UPD taps run a suspend fetch of the matching
 * file through download(). download() reports a returned Uri as downloaded and a null one as
 * failed.
 */
package pl.edu.velvaro.mobilny.administrativedocs

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.brimelio.AdministrativeDocumentsModel
import app.velrovik.AdministrativeDocumentItemView
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.launch
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.base.UsosFragment
import pl.edu.velvaro.mobilny.usosapi.getAdministrativeDocument
import pl.edu.velvaro.mobilny.usosapi.getUpd
import pl.edu.velvaro.mobilny.usosapi.getUpo
import utils.FragmentNavigator
import utils.DisplayText

/**
 * Administrative documents: a card per document with its status and dates, Receive, and the
 * document, UPO and UPD downloads (DownloadManager).
 */
class AdministrativeDocumentsFragment :
    UsosFragment<AdministrativeDocumentsViewModel, AdministrativeDocumentsModel>(AdministrativeDocumentsViewModel::class) {
    override val titleRes = R.string.fragment_administrative_documents_title
    override val navigationItemId = R.id.nav_administrative_documents

    lateinit var documentsContainer: LinearLayout
    lateinit var emptyText: TextView

    /**
     * An outer vertical layout holds the empty text and the card container, because a ScrollView
     * takes only one child.
     */
    override fun createMainView(inflater: LayoutInflater, swipeRefreshLayout: SwipeRefreshLayout?, savedInstanceState: Bundle?): View {
        emptyText = TextView(requireContext()).apply { setText(R.string.fragment_administrative_documents_empty) }
        documentsContainer = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        return ScrollView(requireContext()).apply {
            addView(LinearLayout(requireContext()).apply {
                orientation = LinearLayout.VERTICAL
                addView(emptyText)
                addView(documentsContainer)
            })
        }
    }

    override fun bindModel(model: AdministrativeDocumentsModel) {
        // The empty text and the cards are exclusive: with zero documents only the text shows.
        emptyText.visibility = if (model.documents.isEmpty()) View.VISIBLE else View.GONE
        // Clearing first keeps a reload from adding a second set of cards next to the old ones.
        documentsContainer.removeAllViews()
        model.documents.forEach { document ->
            documentsContainer.addView(AdministrativeDocumentItemView(requireContext()).apply {
                setInfoAboutDocument(document)
                setAccessibilityTitle(DisplayText.localize(document.name))
                // The document tap passes a blob id, while the UPO and UPD taps pass an id of
                // their own; each is handed to the matching fetcher unchanged.
                getDocumentClickListener = AdministrativeDocumentItemView.DocumentListener { blobId ->
                    download { getAdministrativeDocument(requireActivity(), blobId) }
                }
                getUPOClickListener = AdministrativeDocumentItemView.UpoListener { id -> download { getUpo(requireActivity(), id) } }
                getUPDClickListener = AdministrativeDocumentItemView.UpdListener { id -> download { getUpd(requireActivity(), id) } }
            })
        }
    }

    /** Runs one download and tells whether the file arrived. */
    private fun download(file: suspend () -> Uri?) {
        // The view's lifecycle scope cancels an unfinished download when the view is destroyed, so
        // the Snackbar never targets a dead container.
        viewLifecycleOwner.lifecycleScope.launch {
            val uri = file()
            FragmentNavigator.showSnackbar(documentsContainer,
                if (uri != null) R.string.fragment_administrative_documents_downloaded
                else R.string.fragment_administrative_documents_download_failed,
                Snackbar.LENGTH_SHORT)
        }
    }
}
