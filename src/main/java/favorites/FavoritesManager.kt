/*
 * Adapts the interface kit's favourites store to the map's location interfaces: changes() and
 * flow() both return the same flow of stored location ids.
 */
package favorites

import android.content.Context
import kotlinx.serialization.builtins.serializer
import location.LocationProvider
import locations.LocationSource
import com.allevan.interfacekit.favorites.FavoritesManager as Favorites

/** The user's my locations: the location ids kept in local storage under "myLocations". */
class FavoritesManager(context: Context) : Favorites<String>(context, "myLocations", String.serializer()), LocationSource, LocationProvider {
    override fun changes() = itemsFlow()

    override fun flow() = itemsFlow()
}
