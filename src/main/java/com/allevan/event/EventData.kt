package com.allevan.event

import com.allevan.event.activity.content.ContentActivity
import com.allevan.event.dao.LocationEntity
import com.allevan.event.performers.Performer
import com.allevan.event.scheduleItem.content.ContentScheduleItem
import hc.Stage
import kotlinx.serialization.Serializable
import lc.TimeSlot

/** The event data of a project's content, written into the event database. */
@Serializable
data class EventData(
    val scheduleItems: List<ContentScheduleItem> = emptyList(),
    val timeSlots: List<TimeSlot> = emptyList(),
    val stages: List<Stage> = emptyList(),
    val activities: List<ContentActivity> = emptyList(),
    val performers: List<Performer> = emptyList(),
    val locations: List<LocationEntity> = emptyList(),
)
