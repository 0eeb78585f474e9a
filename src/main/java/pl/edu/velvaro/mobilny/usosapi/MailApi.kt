package pl.edu.velvaro.mobilny.usosapi

import org.json.JSONObject
import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.mailclient.CaseCategoryEmail
import pl.edu.velvaro.mobilny.entities.mailclient.UserMessage
import pl.edu.velvaro.mobilny.entities.units.UnitDetails

// The mail client: the sent messages, the units that take mail and their case categories.

private fun JSONObject.dict(name: String): LangDict? =
    optJSONObject(name)?.let { LangDict(it.optString("pl").ifEmpty { null }, it.optString("en").ifEmpty { null }) }

/** The messages the signed-in user has sent, newest first; elements of another type are logged and left out. */
suspend fun getUserMessages(): List<UserMessage> {
    val messages = UsosApi.getJson("services/mailclient/user_messages").getJSONArray("messages")
    return (0 until messages.length()).mapNotNull { i ->
        val json = messages.get(i)
        if (json is JSONObject) {
            UserMessage(json.getString("id"), json.optString("subject"), json.optString("content"))
        } else {
            UserMessagesValueLogger(json)
            null
        }
    }
}

/** The units one can write to. */
suspend fun getMailUnits(): List<UnitDetails> {
    val units = UsosApi.getJson("services/mailclient/units").getJSONArray("units")
    return (0 until units.length()).map { i ->
        units.getJSONObject(i).let {
            UnitDetails(it.getString("id"), it.dict("name"), if (it.isNull("postal_address")) null else it.getString("postal_address"), null)
        }
    }
}

/** The case categories a unit takes mail of, each with its address. */
suspend fun getCaseCategories(unitId: String): List<CaseCategoryEmail> {
    val categories = UsosApi.getJson("services/mailclient/case_categories", mapOf("unit_id" to unitId))
        .getJSONArray("categories")
    return (0 until categories.length()).map { i ->
        categories.getJSONObject(i).let { CaseCategoryEmail(it.getString("email"), it.dict("name")) }
    }
}
