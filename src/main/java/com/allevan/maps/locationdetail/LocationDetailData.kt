/*
 * Holds a location's id, its analytics screen name and optional favorites-editing state as one
 * serializable value, and hands out its plugin-generated serializer through ConditionParameter.
 */
package com.allevan.maps.locationdetail

import com.allevan.interfacekit.favorites.FavoritesEditing
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import condition.ConditionParameter

@Serializable
data class LocationDetailData(
    val locationId: String,
    val analytics: Analytics,
    val favoritesEditing: FavoritesEditing? = null,
) : ConditionParameter<LocationDetailData> {
    /**
     * LocationDetailLayoutData reuses this type for its own analytics field.
     */
    @Serializable
    data class Analytics(
        val screenName: String,
    )

    override fun serializer(): KSerializer<LocationDetailData> = Companion.serializer()
}
