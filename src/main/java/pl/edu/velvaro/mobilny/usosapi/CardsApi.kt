package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.entities.users.User

/** The signed-in user as their ID card shows them: name, titles and photo. */
suspend fun getCardOwner(): User =
    UsosApi.getJson("services/users/user", mapOf("fields" to "id|first_name|last_name|titles|photo_urls")).let { json ->
        User(json.getString("id"), json.optString("first_name").ifEmpty { null }, json.optString("last_name").ifEmpty { null },
            null, 0, 0, null,
            titles = json.optJSONObject("titles")?.let { User.Titles(it.optString("before").ifEmpty { null }, it.optString("after").ifEmpty { null }) },
            photoUrls = json.optJSONObject("photo_urls")?.let { User.PhotoUrls(it.optString("400x500").ifEmpty { null }) })
    }
