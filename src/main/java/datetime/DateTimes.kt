/*
 * Parses text into a ZonedDateTime and turns parse errors into null.
 */
package datetime

import java.time.ZoneId
import java.time.ZonedDateTime

/** ISO-8601 text as a ZonedDateTime, moved to [zone] when one is given; null or unreadable text gives null. */
fun String?.toZonedDateTime(zone: ZoneId?): ZonedDateTime? {
    // The text needs an offset or a zone, so a bare local value such as 2020-01-01T10:00 fails to
    // parse and gives null.
    val parsed = this?.let { runCatching { ZonedDateTime.parse(it) }.getOrNull() } ?: return null
    return if (zone == null) parsed else parsed.withZoneSameInstant(zone)
}
