/*
 * Holds the list fragment's input. Its secondary constructor maps content names to layout names:
 * onActivityTap becomes detailLayout, displayImages becomes showImages, myFavorites becomes
 * favoriteConfig and analytics becomes tracking. It is a ConditionParameter, so it can be
 * serialized back.
 */
package com.allevan.event.activity

import com.allevan.interfacekit.favorites.FavoriteConfig
import com.allevan.interfacekit.favorites.FavoritesEditing
import com.allevan.interfacekit.filtering.FilteringInfo
import com.allevan.interfacekit.navigation.layout.RedirectionHash
import com.allevan.interfacekit.widgets.ui.widgetcollection.integration.WidgetCollectionCellLayoutData
import condition.ConditionParameter
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

/** The activities list as its fragment shows it, made from the content's [ActivitiesListData]. */
@Serializable
data class ActivitiesListLayoutData(
    val title: String?,
    val detailLayout: String,
    val filteringConfig: FilteringInfo?,
    val search: ActivitiesListData.Search?,
    val showImages: Boolean,
    val widgets: List<WidgetCollectionCellLayoutData>?,
    val favoritesEditing: FavoritesEditing?,
    val favoriteConfig: FavoriteConfig?,
    val tracking: ActivitiesListData.Analytics,
    val redirectionHash: RedirectionHash,
) : ConditionParameter<ActivitiesListLayoutData> {
    /**
     * Each collection is wrapped in a cell layout; null collections stay null.
     */
    constructor(data: ActivitiesListData, redirectionHash: RedirectionHash) : this(
        data.title, data.onActivityTap, data.filtering, data.search, data.displayImages,
        data.collections?.map(::WidgetCollectionCellLayoutData), data.favoritesEditing, data.myFavorites, data.analytics, redirectionHash,
    )

    /**
     * Returns the generated serializer.
     */
    override fun serializer(): KSerializer<ActivitiesListLayoutData> = Companion.serializer()
}
