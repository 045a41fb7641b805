/*
 * Serializable params for the performers list layout, linked to PerformersFeature through KEY.
 * Every field has a default, so an empty object decodes to a list with a null title key and no
 * filters, search, widgets or favourite settings. When no redirectionHash is given, one is built
 * from KEY and the analytics screen name, so screenName "lineup" yields RedirectionHash(KEY,
 * "lineup"). That default depends on analytics being declared before redirectionHash.
 */
package com.allevan.event.performers

import com.allevan.interfacekit.color.DefaultColors
import com.allevan.interfacekit.favorites.FavoriteConfig
import com.allevan.interfacekit.favorites.FavoritesEditing
import com.allevan.interfacekit.filtering.FilteringInfo
import com.allevan.interfacekit.navigation.feature.info.FeatureKey
import com.allevan.interfacekit.navigation.layout.RedirectionHash
import com.allevan.interfacekit.widgets.ui.widgetcollection.integration.WidgetCollectionCellLayoutData
import kotlinx.serialization.Serializable
import layout.LayoutData

/**
 * The params of a performers list layout: its title, filters and My favourites mode, the favourite
 * icons of its rows (shown when [showFavoritesFilter]), the layout a tap on a performer opens (given its
 * "performerId"), its search, widget cells, status bar and analytics screen name.
 */
@Serializable
data class ZalriNoLayoutData(
    val title: Title = Title(),
    val filters: FilteringInfo? = null,
    val favoriteConfig: FavoriteConfig? = null,
    val favoritesEditing: FavoritesEditing? = null,
    val showFavoritesFilter: Boolean = false,
    val performerLink: String? = null,
    val search: Search? = null,
    val widgets: List<WidgetCollectionCellLayoutData>? = null,
    val statusBar: DefaultColors.StatusBar? = null,
    val analytics: Analytics = Analytics(),
    val redirectionHash: RedirectionHash = RedirectionHash(KEY, analytics.screenName),
) : LayoutData {
    /** The title's translation key; without one the list is titled "event.performers.title". */
    @Serializable
    data class Title(val key: String? = null)

    /** The layout the toolbar's search button opens. */
    @Serializable
    data class Search(val link: String)

    /**
     * The screen name defaults to "performers", which then also keys the default redirection hash.
     */
    @Serializable
    data class Analytics(val screenName: String = "performers")

    companion object {
        /**
         * PerformersModule binds PerformersFeature under this key.
         */
        val KEY = FeatureKey("Event.Performers")
    }
}
