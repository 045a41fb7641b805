/*
 * Holds the serializable params a locations list is decoded from. Only analytics is required;
 * every other field defaults to null or false, so content that leaves a field out still decodes.
 * As a ConditionParameter it returns its own generated serializer, so generic helpers such as
 * Bundle.putEncoded can write it as JSON without knowing its type.
 */
package com.allevan.maps.locationlist

import com.allevan.interfacekit.favorites.FavoriteConfig
import com.allevan.interfacekit.favorites.FavoritesEditing
import com.allevan.interfacekit.filtering.FilteringInfo
import com.allevan.interfacekit.widgets.ui.widgetcollection.integration.WidgetCollectionCellData
import condition.ConditionParameter
import kotlinx.serialization.Serializable

/** The params of a Maps.LocationsList layout of the content. */
@Serializable
data class LocationListData(
    @JvmField val analytics: Analytics,
    @JvmField val filteringInfo: FilteringInfo? = null,
    @JvmField val title: String? = null,
    @JvmField val showMap: Boolean = false,
    @JvmField val search: Search? = null,
    @JvmField val emptyMessage: String? = null,
    @JvmField val favoritesEditing: FavoritesEditing? = null,
    @JvmField val favoriteConfig: FavoriteConfig? = null,
    @JvmField val widgets: List<WidgetCollectionCellData>? = null,
) : ConditionParameter<LocationListData> {
    /**
     * Returns the generated serializer of this class, so code that holds only a ConditionParameter
     * can still encode it.
     */
    override fun serializer() = Companion.serializer()

    @Serializable
    data class Analytics(@JvmField val screenName: String) {
        // A getter with no backing field, so it is not serialized and always equals screenName.
        val name get() = screenName
    }

    /** The search of the list, opened from the toolbar: its field's placeholder (a translation key). */
    @Serializable
    data class Search(@JvmField val placeholder: String)
}
