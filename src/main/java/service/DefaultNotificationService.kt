/*
 * Implements updateToken by starting the repository's registration flow and suspending until its
 * first value; an empty flow makes first throw.
 */
package service

import kotlinx.coroutines.flow.first
import notification.NotificationRepository

/** Registers each new token through the repository and waits for the registration's outcome. */
class DefaultNotificationService(private val repository: NotificationRepository) : NotificationService {
    override suspend fun updateToken(token: String) {
        repository.register(token).first()
    }
}
