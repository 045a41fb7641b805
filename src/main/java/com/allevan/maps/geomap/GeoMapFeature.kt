/*
 * Turns this feature's JSON params into its fragment. decodeParams makes a GeoMapData with the
 * resolver's Json, and createFragment copies its fields into GeoMapLayoutData along with the
 * redirection hash. That hash pairs the feature key with the analytics screen name. Both
 * createFragment and redirectionHash throw ClassCastException unless they are given what
 * decodeParams returned.
 */
package com.allevan.maps.geomap

import com.allevan.interfacekit.navigation.layout.RedirectionHash
import dependencies.get
import feature.Feature
import geomap.GeoMapFragment
import keys.MapsFeatureKeys
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement

/** Feature Maps.GeoMap: the content's GeoJSON locations as pins on a map. */
class GeoMapFeature : Feature() {
    override fun getFeatureKey() = MapsFeatureKeys.geoMap

    override fun decodeParams(params: JsonElement) = get<Json>().decodeFromJsonElement(GeoMapData.serializer(), params)

    override fun createFragment(params: Any): GeoMapFragment {
        val data = params as GeoMapData
        return GeoMapFragment(
            GeoMapLayoutData(
                data.geoJson, data.filtering, data.preSelectedLocationId, data.hideMapBackgroundColor, data.showUserLocation,
                data.search, data.analytics, redirectionHash(data),
            )
        )
    }

    override fun redirectionHash(params: Any) = RedirectionHash(getFeatureKey(), (params as GeoMapData).analytics.screenName)
}
