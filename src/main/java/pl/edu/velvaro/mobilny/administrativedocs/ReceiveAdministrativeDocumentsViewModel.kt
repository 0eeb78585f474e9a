package pl.edu.velvaro.mobilny.administrativedocs

import android.os.Bundle
import app.brimelio.ReceiveAdministrativeDocumentModel
import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.usosapi.sendReceiveCode

/**
 * Each load has a new receive code e-mailed for the DOCUMENT_ID document.
 */
class ReceiveAdministrativeDocumentsViewModel(arguments: Bundle) : UsosViewModel<ReceiveAdministrativeDocumentModel>(arguments) {
    override val isCacheEnabled = false
    override val isRefreshable = false

    override suspend fun loadData() = sendReceiveCode(arguments.getString("DOCUMENT_ID")!!)
}
