package app.notification.register

import android.content.Context
import configuration.ConfigurationRepository
import device.DeviceInfo
import environment.Environment
import http.HttpClient
import http.Request
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.sync.Mutex
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import registration.RegistrationStorage
import resolution.Provider
import serialization.JsonSerializer
import storage.LocalStorage
import tracking.EventTracker

/**
 * Registers the push token with the notification server ([Environment.servicesUrl]); one registration
 * runs at a time, under [mutex].
 */
class ConcreteNotificationRepository(
    val recipeProvider: ConfigurationRepository,
    val environment: Environment,
    val projectProvider: RegistrationStorage,
    val tracker: EventTracker,
    val jsonSerializer: JsonSerializer,
    val httpClient: HttpClient,
    val deviceInfo: DeviceInfo,
    val localStorageProvider: Provider<LocalStorage>,
    val context: Context,
    val singleThreadScope: CoroutineScope,
    val scope: CoroutineScope,
) : notification.NotificationRepository {
    val mutex = Mutex()

    override fun register(token: String?): Flow<LoadResult> = flow { RegisterNotificationsContinuation(this@ConcreteNotificationRepository, token)(this) }

    fun releaseLock() {
        if (mutex.isLocked) mutex.unlock()
    }

    /** A POST of the registration (or, with [register] false, of its removal) for [appId]. */
    fun configureRequest(
        builder: Request.Builder,
        appId: String,
        register: Boolean,
        token: String?,
        senderId: String,
        notificationsEnabled: Boolean?,
    ) {
        val body = buildJsonObject {
            put("appId", appId)
            put("senderId", senderId)
            put("platform", "android")
            token?.let { put("token", it) }
            notificationsEnabled?.let { put("notificationsEnabled", it) }
        }
        builder.url("${environment.servicesUrl}/notifications/${if (register) "register" else "unregister"}")
        builder.headers = mapOf("Content-Type" to "application/json", "Accept" to "application/json")
        builder.method("POST", body.toString())
    }

    fun decodeResponse(body: String): JsonElement = jsonSerializer.parse(body)
}
