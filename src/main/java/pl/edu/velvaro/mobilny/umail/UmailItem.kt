package pl.edu.velvaro.mobilny.umail

import pl.edu.velvaro.mobilny.entities.mailclient.UserMessage

/** A row of the mail history: one sent message. */
class UmailItem(val message: UserMessage)
