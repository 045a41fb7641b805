/*
 * Reads the system default zone on every access, so a change to the device's zone shows at once.
 */
package timezone

import java.time.ZoneId

/** Gives the time zone that dates are read in: the system's current zone. */
class TimezoneProvider {
    val zoneId: ZoneId get() = ZoneId.systemDefault()

    fun get(): ZoneId = zoneId
}
