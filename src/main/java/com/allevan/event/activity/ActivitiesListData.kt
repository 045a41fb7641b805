/*
 * Configures an activities list from decoded data. The tap action and the analytics screen name
 * have no defaults, so input must supply them. Title, filtering, search, collections and the
 * favorites settings may be left out. Images are shown unless turned off.
 */
package com.allevan.event.activity

import com.allevan.interfacekit.favorites.FavoriteConfig
import com.allevan.interfacekit.favorites.FavoritesEditing
import com.allevan.interfacekit.filtering.FilteringInfo
import com.allevan.interfacekit.widgets.ui.widgetcollection.integration.WidgetCollectionCellData
import condition.ConditionParameter
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ActivitiesListData(
    val title: String? = null,
    val onActivityTap: String,
    val filtering: FilteringInfo? = null,
    val search: Search? = null,
    val displayImages: Boolean = true,
    val collections: List<WidgetCollectionCellData>? = null,
    val favoritesEditing: FavoritesEditing? = null,
    val myFavorites: FavoriteConfig? = null,
    val analytics: Analytics,
) : ConditionParameter<ActivitiesListData> {
    /**
     * Search settings; their one route-link field is encoded under an explicit serial name.
     */
    @Serializable
    data class Search(
        @SerialName("") val onTapRouteLink: String,
    )

    @Serializable
    data class Analytics(
        val screenName: String,
    )

    /**
     * Returns the serializer that the plugin generates for this class.
     */
    override fun serializer(): KSerializer<ActivitiesListData> = Companion.serializer()
}
