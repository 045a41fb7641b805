package com.allevan.event.scheduleItem.ui

import schedule.ScheduleItemData

/** A schedule item as a screen shows it: its times, its stage, and whether it is (and was) in my schedule. */
data class ScheduleItemViewData(
    val itemId: Long,
    val name: String,
    val times: List<ScheduleItemData.Timing>,
    val stageName: String?,
    val isFavorite: Boolean,
    val wasFavorite: Boolean,
)
