package pl.edu.velvaro.mobilny.entities.admdocuments

import pl.edu.velvaro.mobilny.entities.LangDict

/**
 * The server's answer to a receive attempt: the failures so far and the message to show.
 */
class ReceiveResult(val status: ReceivingStatus, val failureCount: Int, val message: LangDict)
