package com.allevan.event.scheduleItem

/** A schedule item of the event database: what takes place, on which stage. */
data class ScheduleItem(
    val itemId: Long,
    val activityId: Long,
    val stageId: Long?,
    val name: String,
    val subtitle: String?,
    val description: String?,
    val photos: List<String>,
    val tags: List<String>,
)
