package app.time

import java.time.ZonedDateTime

/** Whether this instant is [other] or later. */
fun ZonedDateTime.isSameOrAfter(other: ZonedDateTime): Boolean = !isBefore(other)

/** Whether this instant is [other] or earlier. */
fun ZonedDateTime.isSameOrBefore(other: ZonedDateTime): Boolean = !isAfter(other)
