package com.allevan.event.scheduleItem.ui

/** A schedule item as a row shows it: its id, name, time and stage (texts ready to show). */
data class ScheduleItemViewData(val itemId: Long, val name: String?, val time: String?, val stage: String?)
