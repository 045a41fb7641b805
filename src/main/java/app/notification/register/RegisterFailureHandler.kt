/*
 * Handles a failed register request: it logs the cause with the app id, releases the repository
 * lock, and then emits a Failure so that the collector sees the attempt end.
 */
package app.notification.register

import app.io.AppContext
import kotlinx.coroutines.flow.FlowCollector
import logging.logError

public class RegisterFailureHandler(
    private val appId: String,
    private val repository: ConcreteNotificationRepository,
    private val loadResultCollector: FlowCollector<LoadResult>,
) {
    public suspend operator fun invoke(cause: Throwable) {
        AppContext.getResolver().logger.logError("Failure to register notifications on $appId", cause)
        repository.releaseLock()
        loadResultCollector.emit(LoadResult.Failure(cause))
    }
}
