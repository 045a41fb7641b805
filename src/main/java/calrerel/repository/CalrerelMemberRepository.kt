/*
 * A thin client for two member endpoints: each builds a JSON body, posts it through the shared
 * post helper and reads the response body as text. Any exception during the request is logged and
 * turned into null, so callers see failure only as false or null. verifyToken decodes outside that
 * try, so a body that does not match VerifiedToken throws to its caller.
 */
package calrerel.repository

import app.io.AppContext
import http.HttpClient
import http.Request
import kotlinx.coroutines.flow.first
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import logging.logError

/** The Calrerel member endpoints under [apiUrl]: send a magic link to an address, verify the link's token. */
class CalrerelMemberRepository(private val apiUrl: String, private val httpClient: HttpClient, private val json: Json) {

    /** True when the link was sent; its email leads to [deepLink] with the token added. */
    suspend fun sendMagicLink(email: String, clientId: String, deepLink: String): Boolean =
        post("members/magic-link", buildJsonObject {
            put("clientId", clientId)
            put("email", email)
            put("redirectUrl", deepLink)
        }) != null

    /** The member's auth token for a link's [token]; null when it is refused. */
    suspend fun verifyToken(token: String, clientId: String): VerifiedToken? =
        post("members/verify", buildJsonObject {
            put("clientId", clientId)
            put("token", token)
        })?.let { json.decodeFromString(VerifiedToken.serializer(), it) }

    /**
     * Takes the first value the client's flow emits and decodes it as UTF-8 text.
     */
    private suspend fun post(path: String, body: JsonObject): String? = try {
        val request = Request.Builder().apply {
            // Trailing slashes are trimmed from apiUrl, so joining it with the path gives exactly
            // one slash.
            url("${apiUrl.trimEnd('/')}/$path")
            headers = mapOf("Content-Type" to "application/json", "Accept" to "application/json")
            method("POST", body.toString())
        }.build()
        httpClient.execute(request, null).first().decodeToString()
    } catch (e: Exception) {
        AppContext.getResolver().logger.logError("Calrerel $path failed", e)
        null
    }
}

/** A verified magic-link token: the member's auth token. */
@Serializable
data class VerifiedToken(val authToken: AuthToken) {
    @Serializable
    data class AuthToken(val token: String, val member: Member)

    @Serializable
    data class Member(val id: String)
}
