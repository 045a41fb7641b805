/*
 * Logs a failed unregister request with the previous registration's app id. Unlike the register
 * handler, it neither releases the lock nor emits a result.
 */
package app.notification.register

import com.allevan.core.notification.repository.Registration
import app.io.AppContext
import logging.logError

public class UnregisterFailureHandler(
    private val registration: Registration,
) {
    public suspend operator fun invoke(cause: Throwable) {
        AppContext.getResolver().logger.logError("Failure to unregister notifications for ${registration.firebaseAppId}", cause)
    }
}
