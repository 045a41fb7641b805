/*
 * Holds the same location payload as LocationDetailData plus a RedirectionHash, as a serializable
 * ConditionParameter.
 */
package com.allevan.maps.locationdetail

import com.allevan.interfacekit.favorites.FavoritesEditing
import com.allevan.interfacekit.navigation.layout.RedirectionHash
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import condition.ConditionParameter

@Serializable
data class LocationDetailLayoutData(
    val locationId: String,
    val analytics: LocationDetailData.Analytics,
    val redirectionHash: RedirectionHash,
    val favoritesEditing: FavoritesEditing? = null,
) : ConditionParameter<LocationDetailLayoutData> {
    /**
     * The kotlinx serialization plugin generates Companion.serializer(); input without
     * favoritesEditing decodes to null through its default.
     */
    override fun serializer(): KSerializer<LocationDetailLayoutData> = Companion.serializer()
}
