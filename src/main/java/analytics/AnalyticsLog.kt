/*
 * Writes an event code and value as an info line to the started container's logger, so AppContext
 * must be started first.
 */
package analytics

import android.content.SharedPreferences
import app.io.AppContext
import logging.logInfo

/** Analytics events go to the app's logger: an event's code and its value. */
class AnalyticsLog {
    fun log(event: Int, value: String) = AppContext.getResolver().logger.logInfo("Analytics event $event: $value")
}

fun analyticsLog(store: SharedPreferences) = AnalyticsLog()
