/*
 * Lets the user receive one administrative document, whose id is read from the "DOCUMENT_ID"
 * argument. Loading the view model sends a receive code, and bindModel shows the address and time
 * it was sent to. The two buttons get listeners that hold this fragment. Refreshing is off,
 * because each load sends another code.
 */
package pl.edu.velvaro.mobilny.administrativedocs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.brimelio.ReceiveAdministrativeDocumentModel
import brimelio.ActionClickListener
import brimelio.ResendCodeClickListener
import databinding.ReceiveDocumentBinding
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.base.UsosFragment

/**
 * Receiving an administrative document: the code e-mailed on opening is typed in and sent; a new
 * code may be asked for.
 */
class ReceiveAdministrativeDocumentFragment :
    UsosFragment<ReceiveAdministrativeDocumentsViewModel, ReceiveAdministrativeDocumentModel>(ReceiveAdministrativeDocumentsViewModel::class) {
    override val titleRes = R.string.fragment_administrative_document_receive_title
    override val navigationItemId = R.id.nav_none
    override val isRefreshEnabled = false

    lateinit var binding: ReceiveDocumentBinding
    /**
     * Throws if the fragment was opened without a "DOCUMENT_ID" string argument.
     */
    val documentId: String
        get() = requireArguments().getString("DOCUMENT_ID")!!
    var documentReceived = false

    override fun createMainView(inflater: LayoutInflater, swipeRefreshLayout: SwipeRefreshLayout?, savedInstanceState: Bundle?): View {
        binding = ReceiveDocumentBinding.inflate(inflater, swipeRefreshLayout, false)
        // The listener holds the fragment, so it can read documentId and the binding.
        binding.receiveButton.setOnClickListener(ResendCodeClickListener(this))
        binding.newCodeButton.setOnClickListener(ActionClickListener(this, 0))
        return binding.root
    }

    override fun bindModel(model: ReceiveAdministrativeDocumentModel) {
        // A missing address or time is shown as an empty string rather than "null".
        binding.codeSentText.text = getString(R.string.fragment_administrative_document_receive_code_sent,
            model.email ?: "", model.emailDate ?: "")
    }
}
