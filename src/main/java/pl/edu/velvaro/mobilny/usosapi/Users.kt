/*
 * Fetches the signed-in user with a fixed set of fields joined by "|" and builds a User. Empty
 * texts become null and missing status fields become 0.
 */
package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.entities.users.User

/**
 * The signed-in user.
 */
suspend fun getCurrentUser(): User {
    val json = UsosApi.getJson("services/users/user",
        mapOf("fields" to "id|first_name|last_name|sex|student_status|staff_status|student_number"))
    return User(json.getString("id"), json.optString("first_name").ifEmpty { null },
        json.optString("last_name").ifEmpty { null }, json.optString("sex").ifEmpty { null },
        json.optInt("student_status"), json.optInt("staff_status"),
        json.optString("student_number").ifEmpty { null })
}
