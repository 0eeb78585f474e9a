package pl.edu.velvaro.mobilny.entities.mailclient

import java.io.Serializable

/** A sent or received message, as far as a reply needs it. */
class MailMessage(val id: String) : Serializable
