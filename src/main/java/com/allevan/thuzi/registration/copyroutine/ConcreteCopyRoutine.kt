/*
 * Sends an attendee-import POST for one multi-event, authorized with the first non-null token
 * found among the content manager's keys. Each key's current stored value is read in key order,
 * and the first non-null value becomes the bearer token. The response stream is wrapped in a
 * CopyResultFlow bound to this routine and awaited, and its single result is returned.
 */
package com.allevan.thuzi.registration.copyroutine

import core.content.ContentManager
import flowutil.awaitResult
import http.HttpClient
import http.Request
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import routine.CopyResultFlow
import routine.CopyRoutine
import storage.LocalStorage
import store.Stores

class ConcreteCopyRoutine(
    val localStorage: LocalStorage,
    val contentManager: ContentManager,
    val httpClient: HttpClient,
    val json: Json,
) : CopyRoutine {
    /**
     * Stops at the first key with a token, so later keys are never read; for example, keys
     * A(null), B("t1"), C("t2") send "Bearer t1".
     */
    override suspend fun importAttendees(
        baseUrl: String,
        brandId: String,
        multiEventName: String,
    ): String? {
        // Fetch the authentication token
        contentManager.keys().forEach { key ->
            val authToken = Stores.of(localStorage.forKey(key).store).current().value() as String?
            if (authToken != null) {
                val headers = hashMapOf(
                    "Authorization" to "Bearer $authToken",
                    "Accept" to "application/json",
                    "Content-Type" to "application/json",
                )

                val request = Request.Builder().apply {
                    url("$baseUrl/brand/$brandId/multievent/$multiEventName/attendee/import")
                    this.headers = headers
                    // The body is an empty string.
                    method("POST", "")
                }.build()
                val responses = httpClient.execute(request, null)

                // Map the response flow and wait for its result
                return awaitResult(CopyResultFlow(responses, this@ConcreteCopyRoutine))
            }
        }

        // Reached only when every key's value is null, including when there are no keys.
        return null
    }

    @Serializable
    data class CopyResponse(
        val authToken: String,
    )
}
