/*
 * Serializable content of a schedule item, where decoding needs only id, activityId, name and
 * photos. The nullable fields default to null and the lists to empty.
 */
package com.allevan.event.scheduleItem.content

import kotlinx.serialization.Serializable

@Serializable
public data class ContentScheduleItem(
    public val id: Long,
    public val activityId: Long,
    public val stageId: Long? = null,
    public val name: String,
    public val subtitle: String? = null,
    public val description: String? = null,
    public val photos: List<String>,
    public val tags: List<String> = emptyList(),
    public val performerIds: List<String> = emptyList(),
)
