/*
 * Carries the locations list in the resolved form the screen uses. It has the same options as
 * LocationListData, but its widgets are in their layout form, and it adds a redirection hash and
 * display flags the data lacks. Several getters only read back existing fields under other names
 * and store nothing, so serialization sees each value once. Search turns its placeholder into the
 * feature that opens the locations search.
 */
package com.allevan.maps.locationlist

import com.allevan.interfacekit.favorites.FavoriteConfig
import com.allevan.interfacekit.favorites.FavoritesEditing
import com.allevan.interfacekit.filtering.FilteringInfo
import com.allevan.interfacekit.navigation.feature.info.FeatureInfo
import com.allevan.interfacekit.navigation.layout.RedirectionHash
import com.allevan.interfacekit.widgets.ui.widgetcollection.integration.WidgetCollectionCellLayoutData
import keys.MapsFeatureKeys
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.JsonObject

/**
 * What the locations list shows, made from its LocationListData. A tapped location opens the layout
 * [locationDetailLink] names, else the location detail feature.
 */
@Serializable
data class LocationListLayoutData @JvmOverloads constructor(
    val analytics: LocationListData.Analytics,
    val filteringInfo: FilteringInfo?,
    val title: String?,
    val showMap: Boolean,
    val search: Search?,
    val emptyMessage: String?,
    val favoritesEditing: FavoritesEditing?,
    val favoriteConfig: FavoriteConfig?,
    val widgets: List<WidgetCollectionCellLayoutData>?,
    val redirectionHash: RedirectionHash,
    val showDivider: Boolean = true,
    val locationDetailLink: String? = null,
) {
    /**
     * Like header, filterConfig, favorites and cells below, this has no backing field, so it is
     * never serialized and always matches the field it reads.
     */
    val screen get() = analytics

    val header get() = title

    val filterConfig get() = filteringInfo

    val favorites get() = favoritesEditing

    val cells get() = widgets

    /** The search: the locations search screen, its field showing [placeholder]. */
    @Serializable
    data class Search(val placeholder: String) {
        /**
         * Builds a new FeatureInfo on each read, keyed by the locations search feature with a
         * one-entry JSON object as params. For example, placeholder "search.hint" gives
         * {"placeholder":"search.hint"}.
         */
        val feature get() = FeatureInfo(MapsFeatureKeys.locationsSearch, JsonObject(mapOf("placeholder" to JsonPrimitive(placeholder))))
    }
}
