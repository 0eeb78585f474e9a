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
    val studentNumber: String?,
    val titles: Titles? = null,
    val photoUrls: PhotoUrls? = null,
    val emailAccess: EmailAccess? = null,
    val emailUrl: String? = null
) : Serializable {
    /** Academic titles written before and after the name. */
    class Titles(val before: String?, val after: String?) : Serializable

    /** The user's photo in the sizes the server offers ("400x500", "50x50"). */
    class PhotoUrls(val photo400x500: String?, val photo50x50: String? = null) : Serializable
}
