package app.schedule.viewmodel

import java.time.ZonedDateTime

/** Orders start times earliest first; entries without a start come last. */
class TimeComparator : Comparator<ZonedDateTime?> by nullsLast(naturalOrder())
