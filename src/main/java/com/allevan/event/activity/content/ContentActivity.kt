package com.allevan.event.activity.content

import kotlinx.serialization.Serializable

/**
 * A Content Activity.
 * @property id Item Id
 * @property name Title
 * @property subtitle The optional subtitle of the activity
 * @property description The optional description
 * @property photos The photos of the activity
 * @property tags List of tags
 * @property order The optional sort order
 */
@Serializable
public data class ContentActivity(
    val id: Long,
    val name: String,
    val subtitle: String? = null,
    val description: String? = null,
    val photos: List<String>,
    val tags: List<String> = emptyList(),
    val order: Int? = null,
)
