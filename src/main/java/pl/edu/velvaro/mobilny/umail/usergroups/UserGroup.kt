package pl.edu.velvaro.mobilny.umail.usergroups

import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.LangDict

/** A node of the course or exam group tree a mail can go to; leaves are the groups themselves. */
class UserGroup(
    val id: String,
    val key: String,
    val name: LangDict?,
    val children: List<UserGroup>
) : Serializable
