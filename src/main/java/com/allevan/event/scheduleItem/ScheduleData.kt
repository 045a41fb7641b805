package com.allevan.event.scheduleItem

import com.allevan.interfacekit.favorites.FavoriteConfig
import com.allevan.interfacekit.favorites.FavoritesEditing
import com.allevan.interfacekit.filtering.FilteringInfo
import com.allevan.interfacekit.widgets.ui.widgetcollection.integration.WidgetCollectionCellData
import kotlinx.serialization.Serializable

/** The params of a schedule layout (feature Event.Schedule) as the content gives them. */
@Serializable
data class ScheduleData(
    @JvmField val title: String,
    @JvmField val showBackButton: Boolean = false,
    @JvmField val name: String? = null,
    @JvmField val tutorialId: String? = null,
    @JvmField val subtitle: String? = null,
    @JvmField val filteringInfo: FilteringInfo? = null,
    @JvmField val reminders: Reminders? = null,
    @JvmField val timeline: Timeline? = null,
    @JvmField val search: Search? = null,
    @JvmField val searchCollectionCell: List<WidgetCollectionCellData>? = null,
    @JvmField val favoritesEditing: FavoritesEditing? = null,
    @JvmField val favoriteConfig: FavoriteConfig? = null,
    @JvmField val showAllEvents: Boolean? = null,
    @JvmField val analytics: Analytics,
) {
    /** The reminders icon: [id] names the feature info it opens. */
    @Serializable
    data class Reminders(val id: String? = null)

    /** The timeline view: an entry without an end lasts [defaultDurationMinutes]. */
    @Serializable
    data class Timeline(
        @JvmField val enabled: Boolean = true,
        val defaultDurationMinutes: Int = 60,
        val emptyScheduleImage: String? = null,
    )

    /** The search button: [searchActionUrl] names the layout it opens. */
    @Serializable
    data class Search(@JvmField val searchActionUrl: String)

    /** The screen's name in analytics, and the key its redirection hash is made of. */
    @Serializable
    data class Analytics(val name: String, @JvmField val redirectionHashKey: String)
}
