/*
 * Serializable params for the schedule screen. Most fields carry ScheduleData's values, with
 * widget cells and a redirection hash added. emptyScheduleImage is the only field with a default,
 * and @JvmOverloads gives Java callers a constructor without it. favoritesMode is just another
 * name for showAllEvents.
 */
package com.allevan.event.scheduleItem

import app.io.AppContext
import com.allevan.interfacekit.favorites.FavoriteConfig
import com.allevan.interfacekit.favorites.FavoritesEditing
import com.allevan.interfacekit.filtering.FilteringInfo
import com.allevan.interfacekit.navigation.layout.RedirectionHash
import com.allevan.interfacekit.navigation.route.Route
import com.allevan.interfacekit.widgets.ui.widgetcollection.integration.WidgetCollectionCellLayoutData
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import layout.LayoutData
import navigation.NavigationResolver

/** What the schedule screen shows: its layout's params, made by ScheduleFeature from ScheduleData. */
@Serializable
data class ScheduleLayoutData @JvmOverloads constructor(
    val title: String,
    val showBackButton: Boolean,
    val name: String?,
    val tutorialId: String?,
    val filteringInfo: FilteringInfo?,
    val reminders: ScheduleData.Reminders?,
    val subtitle: String?,
    @JvmField val timeline: ScheduleData.Timeline?,
    val search: Search?,
    val cells: List<WidgetCollectionCellLayoutData>?,
    val favoritesEditing: FavoritesEditing?,
    val favoriteConfig: FavoriteConfig?,
    val showAllEvents: Boolean,
    val analytics: ScheduleData.Analytics,
    val redirectionHash: RedirectionHash,
    val emptyScheduleImage: String? = null,
) : LayoutData {
    /** Whether every entry is shown highlighted, and timeline entries with their default length. */
    val favoritesMode: Boolean get() = showAllEvents

    /** The search button's layout, opened by its [route] (null when the content has no such layout). */
    @Serializable
    data class Search(val searchActionUrl: String) {
        @Transient
        @JvmField
        val route: Route? = AppContext.getResolver().get<NavigationResolver>().resolve(searchActionUrl, null)?.let { Route.Push(it) }
    }
}
