package pl.edu.velvaro.mobilny.usosapi

import grades.GradeItem
import org.json.JSONObject
import pl.edu.velvaro.mobilny.dashboard.DashboardSurvey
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
class DashboardSummary(val latestGrades: List<GradeItem>, val amountToPay: String?, val surveysToFill: List<DashboardSurvey>)

suspend fun getDashboardSummary(): DashboardSummary {
    val json = UsosApi.getJson("services/dashboard/summary")
    val grades = json.getJSONArray("latest_grades")
    val surveys = json.getJSONArray("surveys_to_fill")
    return DashboardSummary(
        (0 until grades.length()).map { GradeItem(langDict(grades.getJSONObject(it).getJSONObject("course_name"))!!) },
        json.optString("amount_to_pay").ifEmpty { null },
        (0 until surveys.length()).map {
            val survey = surveys.getJSONObject(it)
            DashboardSurvey(langDict(survey.getJSONObject("name"))!!, langDict(survey.optJSONObject("course_name")))
        })
}

private fun langDict(json: JSONObject?): LangDict? =
    json?.let { LangDict(it.optString("pl").ifEmpty { null }, it.optString("en").ifEmpty { null }) }
