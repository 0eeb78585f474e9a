/*
 * Sends requests to the university API, signs each one with OAuth 1.0a HMAC-SHA1, and turns HTTP
 * error statuses into ApiException subtypes. Login takes two calls: requestToken keeps a request
 * token and returns its approval page, then accessToken trades that token and the verifier for an
 * access token. The access token is held in the object's fields and in the usos_api shared
 * preferences. Signing a call with a saved token needs loadSavedApiTokens to have run first. All
 * state lives in this one object and is shared by every caller.
 */
package pl.edu.velvaro.mobilny.usosapi

import android.content.Context
import android.net.Uri
import android.util.Base64
import android.util.Log
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.security.SecureRandom
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.up_sanok.mobilny.R
import pl.edu.velvaro.mobilny.MusosApplication
import users.UserModel

enum class RequestType {
    GET, POST
}

/**
 * Base of every error the client throws. Within this code, only ApiFailureException passes an
 * ApiError.
 */
open class ApiException(message: String?, cause: Throwable? = null, val error: ApiError? = null) : Exception(message, cause)

/** The error body: its code and the message meant for the user. */
class ApiError(val error: String?, val userMessages: UserMessages?) {
    class UserMessages(val genericMessage: LangDict?)
}

/**
 * Wraps an IOException from connecting, writing or reading, keeping its message.
 */
class ApiConnectionException(cause: Throwable) : ApiException(cause.message, cause)

class ApiAuthenticationException(message: String?) : ApiException(message)

class ApiInternalErrorException(message: String?) : ApiException(message)

class ApiFailureException(message: String?, error: ApiError? = null) : ApiException(message, null, error)

class ApiTechnicalBreakException(message: String?) : ApiException(message)

/**
 * Client of the university API server: OAuth 1.0a (HMAC-SHA1) signed requests, with the access
 * token kept in the app's preferences.
 */
object UsosApi {
    private var customBaseUrl: String? = null

    /**
     * The server's address, ending with "/": the api_base_url setting unless set at run time.
     */
    var baseUrl: String
        get() = customBaseUrl ?: MusosApplication.app.getString(R.string.api_base_url)
        set(value) {
            customBaseUrl = value
        }

    private var extraLogging = false
    var demoRunEnabled = false
        private set
    /**
     * The signed-in user's access token and secret; both are null when signed out.
     */
    private var token: String? = null
    private var tokenSecret: String? = null
    /**
     * Held only between requestToken and accessToken, which clears them.
     */
    private var requestToken: String? = null
    private var requestTokenSecret: String? = null

    /**
     * The approval page of the request token that login got last.
     */
    val authorizeUrl: String?
        get() = requestToken?.let { baseUrl + "services/oauth/authorize?oauth_token=" + encode(it) }

    val hasTokens: Boolean
        get() = token != null && tokenSecret != null

    fun setExtraLoggingEnabled(enabled: Boolean) {
        extraLogging = enabled
    }

    fun setDemoRun(enabled: Boolean) {
        demoRunEnabled = enabled
    }

    /**
     * Load and save both use this one private file, so they read and write the same keys.
     */
    private fun preferences(context: Context) = context.getSharedPreferences("usos_api", Context.MODE_PRIVATE)

    /**
     * Missing keys leave both values null, and the user counts as signed out. Nothing is fetched
     * from the server.
     */
    fun loadSavedApiTokens(context: Context) {
        val preferences = preferences(context)
        token = preferences.getString("token", null)
        tokenSecret = preferences.getString("token_secret", null)
    }

    /**
     * Memory changes at once, preferences asynchronously through apply. putString with null
     * removes the key, which is how clearApiTokens forgets the tokens.
     */
    private fun saveApiTokens(context: Context, token: String?, tokenSecret: String?) {
        this.token = token
        this.tokenSecret = tokenSecret
        preferences(context).edit().putString("token", token).putString("token_secret", tokenSecret).apply()
    }

    /**
     * Forgets the access token, so that the user has to log in again.
     */
    fun clearApiTokens(context: Context) = saveApiTokens(context, null, null)

    /**
     * First login step: gets a request token; returns the page where the user approves it.
     */
    suspend fun requestToken(callback: String): String {
        // Signed with no token and an empty token secret. oauth_callback goes only into the
        // signature and the header, not into the URL.
        val answer = formResponse(call(RequestType.GET, "services/oauth/request_token", emptyMap(),
            null, null, mapOf("oauth_callback" to callback)))
        requestToken = answer["oauth_token"]
        requestTokenSecret = answer["oauth_token_secret"]
        // If the answer has no oauth_token, authorizeUrl is null and this throws.
        return authorizeUrl ?: throw ApiFailureException("No request token")
    }

    /**
     * Last login step: exchanges the approved request token for an access token and saves it.
     */
    suspend fun accessToken(context: Context, verifier: String) {
        // Signed with the request token and its secret, which requestToken must have set.
        val answer = formResponse(call(RequestType.GET, "services/oauth/access_token", emptyMap(),
            requestToken, requestTokenSecret, mapOf("oauth_verifier" to verifier)))
        requestToken = null
        requestTokenSecret = null
        // If the answer lacks either value, null is saved for it, and hasTokens stays false.
        saveApiTokens(context, answer["oauth_token"], answer["oauth_token_secret"])
        // what was kept of the previous user goes with the new sign-in
        UsosViewModel.clearCache()
        UserModel.signedIn = null
    }

    /**
     * Parses a form-encoded answer such as oauth_token=a&oauth_token_secret=b, prefixing "?" so
     * Uri reads it as a query. A repeated name keeps only its first value.
     */
    private fun formResponse(text: String): Map<String, String> =
        Uri.parse("?$text").let { uri -> uri.queryParameterNames.associateWith { uri.getQueryParameter(it)!! } }

    /**
     * Calls a server method and returns its JSON object.
     */
    suspend fun getJson(path: String, params: Map<String, String> = emptyMap(),
                        type: RequestType = RequestType.GET): JSONObject =
        JSONObject(call(type, path, params, token, tokenSecret))

    /**
     * The Authorization header for a call of path (relative to baseUrl; a query string in it is
     * left out of the signature, whose parameters are params) with the saved access token.
     */
    fun getOauthHeader(type: RequestType, path: String, params: Map<String, String>): String =
        oauthHeader(type, path.substringBefore('?'), params, token, tokenSecret, emptyMap())

    /**
     * The OAuth parameters sit in a sorted map, so the header lists them by name. For signing,
     * they are merged with params, and each name and value is percent-encoded. The pairs are
     * sorted by encoded name, then value, and joined with "&". The key is the consumer secret and
     * the token secret joined by "&", with an empty token secret before any token exists.
     */
    private fun oauthHeader(type: RequestType, path: String, params: Map<String, String>,
                            token: String?, tokenSecret: String?, extra: Map<String, String>): String {
        val context = MusosApplication.app
        val oauth = sortedMapOf(
            "oauth_consumer_key" to context.getString(R.string.api_consumer_key),
            "oauth_nonce" to SecureRandom().nextLong().toULong().toString(),
            "oauth_signature_method" to "HMAC-SHA1",
            "oauth_timestamp" to (System.currentTimeMillis() / 1000).toString(),
            "oauth_version" to "1.0"
        )
        // With no token, oauth_token is left out entirely rather than sent empty.
        token?.let { oauth["oauth_token"] = it }
        // Extra parameters such as oauth_callback or oauth_verifier are both signed and sent in
        // the header.
        oauth.putAll(extra)
        val normalized = (oauth + params).map { encode(it.key) to encode(it.value) }
            .sortedWith(compareBy({ it.first }, { it.second }))
            .joinToString("&") { "${it.first}=${it.second}" }
        val baseString = listOf(type.name, encode(baseUrl + path), encode(normalized)).joinToString("&")
        val key = encode(context.getString(R.string.api_consumer_secret)) + "&" + encode(tokenSecret ?: "")
        val mac = Mac.getInstance("HmacSHA1").apply { init(SecretKeySpec(key.toByteArray(), "HmacSHA1")) }
        // The signature is added only after hashing, so it is not part of its own base string.
        // NO_WRAP keeps the Base64 text on one line for the header.
        oauth["oauth_signature"] = Base64.encodeToString(mac.doFinal(baseString.toByteArray()), Base64.NO_WRAP)
        return "OAuth " + oauth.entries.joinToString(", ") { "${it.key}=\"${encode(it.value)}\"" }
    }

    /**
     * Runs on the IO dispatcher. GET puts params in the URL and POST in a form body; either way
     * the same params are signed, so what is sent matches the signature.
     */
    private suspend fun call(type: RequestType, path: String, params: Map<String, String>,
                             token: String?, tokenSecret: String?,
                             extra: Map<String, String> = emptyMap()): String = withContext(Dispatchers.IO) {
        val query = params.entries.joinToString("&") { "${encode(it.key)}=${encode(it.value)}" }
        // A GET without params gets no "?", so a call to services/cards/card is just baseUrl plus
        // that path.
        val url = baseUrl + path + if (type == RequestType.GET && query.isNotEmpty()) "?$query" else ""
        if (extraLogging) Log.d("API", "$type $url")
        try {
            val connection = URL(url).openConnection() as HttpURLConnection
            connection.requestMethod = type.name
            connection.setRequestProperty("Authorization", oauthHeader(type, path, params, token, tokenSecret, extra))
            if (type == RequestType.POST) {
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
                connection.outputStream.use { it.write(query.toByteArray()) }
            }
            val status = connection.responseCode
            // Statuses below 400 read the normal stream, others the error stream, which may be
            // null and then gives an empty body.
            val body = (if (status < 400) connection.inputStream else connection.errorStream)
                ?.use { it.readBytes().toString(Charsets.UTF_8) } ?: ""
            if (extraLogging) Log.d("API", "$status $body")
            if (status < 400) return@withContext body
            // A body that is not JSON gives a null json and so a null message, not a parse error.
            val json = runCatching { JSONObject(body) }.getOrNull()
            val message = json?.optString("message")
            // 401 and 403 become ApiAuthenticationException, 500 and 503 have their own types, and
            // any other status of 400 or more is an ApiFailureException with the error code and
            // the generic user message.
            throw when (status) {
                401, 403 -> ApiAuthenticationException(message)
                500 -> ApiInternalErrorException(message)
                503 -> ApiTechnicalBreakException(message)
                else -> ApiFailureException(message, ApiError(json?.optString("error"),
                    json?.optJSONObject("user_messages")?.optJSONObject("generic_message")?.let {
                        ApiError.UserMessages(LangDict(it.optString("pl"), it.optString("en"))) }))
            }
        } catch (e: IOException) {
            throw ApiConnectionException(e)
        }
    }

    /**
     * URLEncoder does form encoding, so its output is rewritten to the percent-encoding that OAuth
     * signs: "a b*~" first gives "a+b*%7E", then "a%20b%2A~".
     */
    private fun encode(value: String): String =
        URLEncoder.encode(value, "UTF-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~")
}
