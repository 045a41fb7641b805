package hc

import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.serialization.Serializable

/** Where schedule items take place: a row of the event database, as the content lists it. */
@Serializable
@Entity(tableName = "StageEntity")
data class Stage(
    @PrimaryKey val id: Long,
    val stageOrder: Int? = null,
    val name: String? = null,
    val subtitle: String? = null,
    val stageDetailLink: String? = null,
    val photos: List<String>? = null,
    val tags: List<String>? = null,
)
