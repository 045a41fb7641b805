package com.allevan.event.scheduleItem.ui

import java.time.ZonedDateTime

/** A schedule item's time slot as a row shows it: its texts in the content's language, its times and its stage's name. */
data class ScheduleItemViewData(
    val itemId: Long,
    val name: String,
    val subtitle: String?,
    val startDate: ZonedDateTime?,
    val endDate: ZonedDateTime?,
    val stageName: String?,
)
