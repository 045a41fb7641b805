/*
 * A registration is carried out by collecting the flow of LoadResult it returns.
 */
package notification

import app.notification.register.LoadResult
import kotlinx.coroutines.flow.Flow

/** Registers the device's push token with the notification server. */
interface NotificationRepository {
    fun register(token: String?): Flow<LoadResult>
}
