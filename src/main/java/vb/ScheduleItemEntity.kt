package vb

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A schedule item row of the event database. */
@Entity(tableName = "ScheduleItemEntity")
data class ScheduleItemEntity(
    @PrimaryKey val id: Long,
    val activityId: Long,
    val stageId: Long?,
    val name: String?,
    val subtitle: String?,
    val description: String?,
    val photos: List<String>?,
    val tags: List<String>?,
    val performerIds: List<String>?,
)
