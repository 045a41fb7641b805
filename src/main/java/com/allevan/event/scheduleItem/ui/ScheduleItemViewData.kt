/*
 * Immutable view state for a schedule item row. Everything except id and name has a default, so a
 * row can carry a list of timings, a ready-made text, or a single start and end.
 */
package com.allevan.event.scheduleItem.ui

import java.time.ZonedDateTime
import schedule.ScheduleItemData

/**
 * A schedule item as a screen shows it: its times (or one [time] text ready to show, or one slot's
 * [startDate] and [endDate]), its stage, and whether it is (and was) in my schedule.
 */
data class ScheduleItemViewData(
    val itemId: Long,
    val name: String,
    val times: List<ScheduleItemData.Timing> = emptyList(),
    val stageName: String? = null,
    val isFavorite: Boolean = false,
    val wasFavorite: Boolean = false,
    val time: String? = null,
    val subtitle: String? = null,
    val startDate: ZonedDateTime? = null,
    val endDate: ZonedDateTime? = null,
) {
    /**
     * Reads the same value as stageName, for callers that use the name stage.
     */
    val stage: String? get() = stageName
}
