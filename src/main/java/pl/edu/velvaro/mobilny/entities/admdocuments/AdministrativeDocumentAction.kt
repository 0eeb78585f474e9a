package pl.edu.velvaro.mobilny.entities.admdocuments

/**
 * What the user may do with an administrative document (its allowed_actions).
 */
enum class AdministrativeDocumentAction {
    RECEIVE_DOCUMENT, GET_DOCUMENT, GET_UPO, GET_UPD
}
