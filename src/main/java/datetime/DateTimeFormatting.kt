/*
 * Formats a zoned date-time in a chosen zone with the JDK's localized formatters, choosing date,
 * time or both according to which styles are given.
 */
package datetime

import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/** Dates and times as the device's locale writes them. */
object DateTimeFormatting {
    /** [dateTime] in [zone] with its date in [dateStyle] and its time in [timeStyle]; a null style leaves that part out. */
    @JvmStatic
    fun formatDateTime(dateTime: ZonedDateTime, dateStyle: FormatStyle?, timeStyle: FormatStyle?, zone: ZoneId): String {
        // With both styles null, the result is the time alone in SHORT style, never an empty
        // string.
        val formatter = when {
            dateStyle != null && timeStyle != null -> DateTimeFormatter.ofLocalizedDateTime(dateStyle, timeStyle)
            dateStyle != null -> DateTimeFormatter.ofLocalizedDate(dateStyle)
            else -> DateTimeFormatter.ofLocalizedTime(timeStyle ?: FormatStyle.SHORT)
        }
        // The instant is moved to zone first, so 12:00 UTC formatted for a UTC+2 zone shows 14:00.
        return dateTime.withZoneSameInstant(zone).format(formatter)
    }
}
