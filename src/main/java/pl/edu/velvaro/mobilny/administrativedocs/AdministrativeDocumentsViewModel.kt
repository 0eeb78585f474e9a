/*
 * Loads the administrative documents list straight from the API on each load.
 */
package pl.edu.velvaro.mobilny.administrativedocs

import android.os.Bundle
import app.brimelio.AdministrativeDocumentsModel
import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.usosapi.getAdministrativeDocuments

class AdministrativeDocumentsViewModel(arguments: Bundle) : UsosViewModel<AdministrativeDocumentsModel>(arguments) {
    /**
     * Caching is off, so every load asks the server again.
     */
    override val isCacheEnabled = false

    override suspend fun loadData() = AdministrativeDocumentsModel(getAdministrativeDocuments())
}
