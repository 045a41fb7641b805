package time

/** The time zone dates are read in, under the name the inbox uses. */
typealias ZoneResolver = timezone.TimezoneProvider
