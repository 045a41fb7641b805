/*
 * Registers the locations search: it decodes the search's params from JSON and creates the search
 * fragment with them.
 */
package maps.search

import com.allevan.interfacekit.navigation.layout.RedirectionHash
import dependencies.get
import feature.Feature
import keys.MapsFeatureKeys
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement

/** Feature Maps.LocationsSearch, opened from the locations list's search icon: finds locations by name. */
class LocationSearchFeature : Feature() {
    override fun getFeatureKey() = MapsFeatureKeys.locationsSearch

    override fun decodeParams(params: JsonElement) = get<Json>().decodeFromJsonElement(LocationSearchData.serializer(), params)

    /**
     * params must be the object decodeParams returned; any other type makes the cast throw.
     */
    override fun createFragment(params: Any) = LocationSearchFragment(params as LocationSearchData)

    /**
     * Every search shares one redirection hash, the feature key with "search", whatever its
     * params.
     */
    override fun redirectionHash(params: Any) = RedirectionHash(getFeatureKey(), "search")
}
