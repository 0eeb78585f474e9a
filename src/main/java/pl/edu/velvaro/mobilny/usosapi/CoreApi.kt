package pl.edu.velvaro.mobilny.usosapi

import grades.GradeItem
import org.json.JSONObject
import pl.edu.velvaro.mobilny.entities.LangDict

/**
 * Registers this device's push token for the signed-in user.
 */
suspend fun sendFcmToken(token: String) {
    UsosApi.getJson("services/fcm/register_token", mapOf("token" to token), RequestType.POST)
}

/**
 * The signed-in user's latest grades, amount to pay and surveys to fill, in one answer.
 */
class DashboardSummary(val latestGrades: List<GradeItem>, val amountToPay: String?)

suspend fun getDashboardSummary(): DashboardSummary {
    val json = UsosApi.getJson("services/dashboard/summary")
    val grades = json.getJSONArray("latest_grades")
    return DashboardSummary(
        (0 until grades.length()).map { GradeItem(langDict(grades.getJSONObject(it).getJSONObject("course_name"))!!) },
        json.optString("amount_to_pay").ifEmpty { null })
}

private fun langDict(json: JSONObject?): LangDict? =
    json?.let { LangDict(it.optString("pl").ifEmpty { null }, it.optString("en").ifEmpty { null }) }
