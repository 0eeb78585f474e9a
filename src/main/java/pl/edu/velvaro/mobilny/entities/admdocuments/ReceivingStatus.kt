package pl.edu.velvaro.mobilny.entities.admdocuments

/**
 * The outcome of receiving a document with the code sent by e-mail.
 */
enum class ReceivingStatus {
    OK, WRONG_CODE, CODE_EXPIRED
}
