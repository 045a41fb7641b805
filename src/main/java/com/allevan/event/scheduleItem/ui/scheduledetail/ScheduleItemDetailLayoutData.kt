/*
 * Serializable params for a schedule item's detail screen. The item id arrives under the key
 * scheduleItemId, and only id and title are required.
 */
package com.allevan.event.scheduleItem.ui.scheduledetail

import app.scheduledetail.ScheduleItemDetailFeature
import com.allevan.interfacekit.navigation.layout.RedirectionHash
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import layout.LayoutData

/**
 * The params of a schedule item's detail layout: the item ([id], set by the link that opens it as
 * "scheduleItemId"), the screen's title, whether the item counts as in my schedule before it loads
 * ([expanded]), and what its schedule part shows.
 */
@Serializable
data class ScheduleItemDetailLayoutData(
    @SerialName("scheduleItemId") val id: Long,
    val title: Title,
    val expanded: Boolean = false,
    val itemAppearance: ItemAppearance = ItemAppearance(),
    val itemOptions: ItemOptions = ItemOptions(),
) : LayoutData {
    @Serializable
    data class Title(val text: String)

    /** Whether the item's stage and times show. */
    @Serializable
    data class ItemAppearance(val showStage: Boolean = true, val showTimes: Boolean = true)

    /** Whether the my-schedule button shows. */
    @Serializable
    data class ItemOptions(val myScheduleButton: Boolean = true)

    /**
     * A getter with no backing field, so it is rebuilt on each read and never serialized. For
     * example, id 42 gives RedirectionHash(ScheduleItemDetailFeature.KEY, "42").
     */
    val redirectionHash: RedirectionHash get() = RedirectionHash(ScheduleItemDetailFeature.KEY, id.toString())
}
