package com.allevan.event.dao

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A performer row of the event database. */
@Entity
data class PerformerEntity(
    @PrimaryKey val id: String,
    val name: String,
    val subtitle: String?,
    val description: String?,
    val order: Int?,
    val photos: List<String>,
    val tags: List<String>,
)
