package com.allevan.event.dao

import androidx.room.Entity
import androidx.room.PrimaryKey

/** An activity row of the event database. */
@Entity
data class ContentActivityEntity(
    @PrimaryKey val id: Long,
    val name: String,
    val subtitle: String?,
    val description: String?,
    val photos: List<String>,
    val tags: List<String>,
    val order: Int?,
)
