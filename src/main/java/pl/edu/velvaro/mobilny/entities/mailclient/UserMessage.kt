package pl.edu.velvaro.mobilny.entities.mailclient

import java.io.Serializable

/** A message the user has sent: the mail history shows it, a reply names its id. */
class UserMessage(val id: String, val subject: String?, val content: String?) : Serializable
