/*
 * Registers the device for push notifications under the current project and holds the repository
 * mutex for the whole run. It stores the token and works out whether notifications are enabled. It
 * unregisters a stored registration whose token, sender or app id has changed. It then sends a
 * register request, unless the sender or token is missing or the new registration equals the
 * stored one. Each return path releases the lock: the skip and success paths emit Idle, a failed
 * register is handled by RegisterFailureHandler, and a missing project throws.
 */
package app.notification.register

import androidx.core.app.NotificationManagerCompat
import com.allevan.core.notification.repository.Registration
import di.resolve
import app.io.AppContext
import http.CharsetDecodingFlow
import http.Request
import java.nio.charset.Charset
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import logging.logInfo
import storage.LocalStorage

public class RegisterNotificationsContinuation(
    private val repository: ConcreteNotificationRepository,
    private val token: String?,
) {
    public suspend operator fun invoke(loadResultCollector: FlowCollector<LoadResult>) {
        // The lock is released through releaseLock() on the paths that finish the registration
        repository.mutex.lock()
        val localStorage: LocalStorage = repository.localStorageProvider.resolve()
        // The token is saved before any check, so even a null token overwrites the stored one.
        NotificationRepository(localStorage.preferences).currentPushToken.set(token)

        // Below SDK 33, notifications count as enabled without asking NotificationManagerCompat.
        val notificationsEnabled = if (repository.deviceInfo.sdkVersion() >= 33) {
            NotificationManagerCompat.from(repository.context).areNotificationsEnabled()
        } else {
            true
        }

        // This is null when the core configuration or its notifications section is absent, which
        // later skips registration.
        val senderId = repository.recipeProvider.coreConfiguration.get()?.notifications?.senderId
        val appId = repository.projectProvider.currentProject()

        if (appId != null) {
            val storedPreviousRegistration =
                NotificationRepository(repository.localStorageProvider.resolve<LocalStorage>().preferences).lastRegistration.get()
            // This is false when nothing is stored, so a first run never sends an unregister.
            val isDifferent = isRegistrationDifferent(storedPreviousRegistration, senderId, appId)

            if (isDifferent) {
                val previousRegistration = NotificationRepository(localStorage.preferences).lastRegistration.get()
                if (previousRegistration != null) {
                    // Unregister
                    val unregisterRequestBuilder = Request.Builder()
                    // The unregister request uses the old app id and sender, with the flag false
                    // and no token or enabled state.
                    repository.configureRequest(
                        unregisterRequestBuilder,
                        previousRegistration.firebaseAppId,
                        false,
                        null,
                        previousRegistration.senderId,
                        null,
                    )
                    val unregisterRequest = unregisterRequestBuilder.build()

                    // Only the first decoded chunk is awaited. An unregister failure is only
                    // logged, and registration goes on with the new values.
                    CharsetDecodingFlow(repository.httpClient.execute(unregisterRequest, null), Charset.defaultCharset())
                        .catch { cause -> UnregisterFailureHandler(previousRegistration).invoke(cause) }
                        .firstOrNull()
                }
            }

            // Clearing the stored registration means a later run that has both sender and token
            // registers afresh without unregistering first.
            if (senderId.isNullOrEmpty() || token.isNullOrEmpty()) {
                NotificationRepository(localStorage.preferences).lastRegistration.set(null)
                repository.releaseLock()
                loadResultCollector.emit(LoadResult.Idle.INSTANCE)

                return
            }

            // A change only in notificationsEnabled never triggers the unregister above, because
            // isRegistrationDifferent ignores it.
            val newRegistration = Registration(
                senderId = senderId,
                firebaseAppId = appId,
                token = token,
                notificationsEnabled = notificationsEnabled,
            )

            if (newRegistration == NotificationRepository(localStorage.preferences).lastRegistration.get()) {
                // The registration has already been done
                repository.releaseLock()
                loadResultCollector.emit(LoadResult.Idle.INSTANCE)
                return
            }

            val registerRequestBuilder = Request.Builder()
            repository.configureRequest(
                registerRequestBuilder,
                appId,
                true,
                token,
                senderId,
                notificationsEnabled,
            )
            val registerRequest = registerRequestBuilder.build()

            // The response is decoded through the repository, and only its first element is used.
            CharsetDecodingFlow(repository.httpClient.execute(registerRequest, null), Charset.defaultCharset())
                .map { repository.decodeResponse(it) }
                .catch { cause -> RegisterFailureHandler(appId, repository, loadResultCollector).invoke(cause) }
                // A failure has emitted its Failure and released the lock, and gives no answer.
                .firstOrNull() ?: return

            // The registration is stored only after an answer arrives, so a failed attempt leaves
            // the old value and the next run tries again.
            NotificationRepository(localStorage.preferences).lastRegistration.set(newRegistration)
            AppContext.getResolver().logger.logInfo("Successfully registered to notifications for $appId")
            repository.releaseLock()
            loadResultCollector.emit(LoadResult.Idle.INSTANCE)
        } else {
            // The lock is released before throwing so the mutex is not left held.
            repository.releaseLock()
            throw IllegalStateException("Project should be set at this point.")
        }
    }

    /**
     * This is true only when a stored registration exists and its token, sender or app id differs.
     * For example, stored token A and current token B gives true, while no stored registration
     * gives false.
     */
    private fun isRegistrationDifferent(
        registration: Registration?,
        senderId: String?,
        appId: String,
    ): Boolean {
        return registration != null &&
            (
                registration.token != token ||
                    registration.senderId != senderId ||
                    registration.firebaseAppId != appId
            )
    }
}
