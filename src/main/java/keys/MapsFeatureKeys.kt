/*
 * Holds the feature keys of the three maps screens: location search, location detail and geo map.
 */
package keys

import com.allevan.interfacekit.navigation.feature.info.FeatureKey

/** The keys of the maps features. */
object MapsFeatureKeys {
    val locationsSearch = FeatureKey("Maps.LocationsSearch")

    val locationDetail = FeatureKey("Maps.LocationDetail")

    val geoMap = FeatureKey("Maps.GeoMap")
}
