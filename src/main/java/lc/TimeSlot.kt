package lc

import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.serialization.Serializable

/** When a schedule item takes place: a row of the event database, as the content lists it. */
@Serializable
@Entity(tableName = "TimeSlotEntity")
data class TimeSlot(
    @PrimaryKey val id: Long,
    val scheduleItemId: Long,
    val dayOfEvent: String? = null,
    val startDate: String? = null,
    val endDate: String? = null,
)
