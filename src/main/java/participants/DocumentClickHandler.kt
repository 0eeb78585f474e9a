package participants

import android.view.View
import app.brimelio.AdministrativeDocumentModel
import app.velrovik.AdministrativeDocumentItemView

/**
 * Kind 1: the UPO button of an administrative document card asks the card's UPO listener for it.
 */
class DocumentClickHandler(
    private val view: AdministrativeDocumentItemView,
    private val document: AdministrativeDocumentModel,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            1 -> view.getUPOClickListener?.onUpoRequested(document.id)
        }
    }
}
