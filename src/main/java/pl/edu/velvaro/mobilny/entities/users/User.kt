package pl.edu.velvaro.mobilny.entities.users

import java.io.Serializable

/**
 * A person as the server describes it (services/users/user); statuses: 0 none, 1 inactive
 * student / other staff, 2 active student / academic teacher; sex "M" or "K".
 */
class User(
    val id: String,
    val firstName: String?,
    val lastName: String?,
    val sex: String?,
    val studentStatus: Int,
    val staffStatus: Int,
    val studentNumber: String?
) : Serializable
