package app.util

import datetime.DateTimeFormatting
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.FormatStyle

/** [dateTime] in [zone] as the locale writes it; a null style leaves that part out. */
fun formatDateTime(dateTime: ZonedDateTime, dateStyle: FormatStyle?, timeStyle: FormatStyle?, zone: ZoneId): String =
    DateTimeFormatting.formatDateTime(dateTime, dateStyle, timeStyle, zone)
