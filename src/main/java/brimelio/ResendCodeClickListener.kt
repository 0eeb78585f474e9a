/*
 * Submits the typed code for an administrative document in the fragment's lifecycleScope and
 * reacts to the outcome. On success the documents list is reloaded, a snackbar confirms receipt
 * and the screen is popped; otherwise the response message is shown on the input field.
 */
package brimelio

import android.view.View

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

import app.ui.getViewModel

import com.google.android.material.snackbar.Snackbar

import utils.DisplayText
import utils.FragmentNavigator

import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.administrativedocs.AdministrativeDocumentsViewModel
import pl.edu.velvaro.mobilny.administrativedocs.ReceiveAdministrativeDocumentFragment
import pl.edu.velvaro.mobilny.entities.admdocuments.ReceivingStatus
import pl.edu.velvaro.mobilny.usosapi.receiveDocument

class ResendCodeClickListener(val fragment: ReceiveAdministrativeDocumentFragment) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.lifecycleScope.launch {
            with(fragment) {
                val response = receiveDocument(documentId, binding.inputField.text.toString())
                when (response.status) {
                    ReceivingStatus.OK -> {
                        // runCatching discards any failure to get or reload the list view model,
                        // so receipt is still confirmed.
                        runCatching { getViewModel(AdministrativeDocumentsViewModel::class).load() }
                        FragmentNavigator.showSnackbar(binding.root,
                            R.string.fragment_administrative_document_receive_received,
                            Snackbar.LENGTH_SHORT
                        )
                        documentReceived = true
                        // pops the back stack
                        parentFragmentManager.popBackStack()
                    }
                    else -> {
                        // Below three failures only the error is shown; from the third failure on,
                        // the typed code is also cleared.
                        if (response.failureCount < 3) {
                            binding.inputField.error = DisplayText.localize(response.message)
                        } else {
                            binding.inputField.setText("")
                            binding.inputField.error = DisplayText.localize(response.message)
                        }
                    }
                }
            }
        }
        // Runs on every click, outside the launched block.
        FragmentNavigator.hideKeyboard(fragment.binding.root)
    }
}
