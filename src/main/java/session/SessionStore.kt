/*
 * Asks the provider for the zone on every call rather than keeping one.
 */
package session

import timezone.TimezoneProvider
import java.time.ZoneId

/** The app session's settings the schedule reads: the time zone its times show in. */
class SessionStore(private val timezoneProvider: TimezoneProvider) {
    fun zoneId(): ZoneId = timezoneProvider.zoneId
}
