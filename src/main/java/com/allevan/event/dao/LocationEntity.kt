package com.allevan.event.dao

import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.serialization.Serializable

/** A location of the event (the content's event.locations), as a row of the event database. */
@Serializable
@Entity
data class LocationEntity(
    @PrimaryKey val id: String,
    val name: String,
    val subtitle: String? = null,
    val images: List<String> = emptyList(),
    val tags: List<String> = emptyList(),
)
