package dispatching

import com.allevan.maps.recipe.LocationDetailConfigurationData
import kotlinx.coroutines.flow.Flow

/** Gives the event's locations by id, again whenever they change. */
interface Dispatcher {
    /** The locations tagged with any of [tags] (all of them when null or empty), in name order when [alphabetically]. */
    fun getLocations(tags: List<String>?, alphabetically: Boolean): Flow<LinkedHashMap<String, LocationDetailConfigurationData>>
}
