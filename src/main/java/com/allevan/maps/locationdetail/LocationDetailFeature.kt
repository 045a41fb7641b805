/*
 * Builds the location detail screen from its params. decodeParams reads a LocationDetailData with
 * the resolver's Json, and createFragment passes on its location id, analytics and favourites
 * editing. The redirection hash pairs the feature key with the location id, so each location gets
 * its own hash.
 */
package com.allevan.maps.locationdetail

import com.allevan.interfacekit.navigation.layout.RedirectionHash
import dependencies.get
import feature.Feature
import keys.MapsFeatureKeys
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement

/** Feature Maps.LocationDetail: the location a tap in the locations list or its search names. */
class LocationDetailFeature : Feature() {
    override fun getFeatureKey() = MapsFeatureKeys.locationDetail

    override fun decodeParams(params: JsonElement) = get<Json>().decodeFromJsonElement(LocationDetailData.serializer(), params)

    override fun createFragment(params: Any): LocationDetailFragment {
        val data = params as LocationDetailData
        return LocationDetailFragment(LocationDetailLayoutData(data.locationId, data.analytics, redirectionHash(data), data.favoritesEditing))
    }

    override fun redirectionHash(params: Any) = RedirectionHash(getFeatureKey(), (params as LocationDetailData).locationId)
}
