/*
 * Watches the current event database and, for each database it emits, runs a query over the
 * location table. A new database replaces the running query. Results come as a map, in row order,
 * from each location's id to its name, subtitle and images.
 */
package maps.data

import androidx.sqlite.db.SimpleSQLiteQuery
import app.eventdb.EventDatabaseSource
import com.allevan.interfacekit.filtering.FilteringPredicate
import com.allevan.maps.recipe.LocationDetailConfigurationData
import dispatching.Dispatcher
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

/** The event's locations, read from the current event database. */
class LocationsRepository(private val source: EventDatabaseSource) : Dispatcher {
    @OptIn(ExperimentalCoroutinesApi::class)
    override fun getLocations(tags: List<String>?, alphabetically: Boolean) =
        source.observeDatabase().filterNotNull().flatMapLatest { database ->
            val where = FilteringPredicate.Tags(tags.orEmpty()).toPredicate()?.let { " WHERE $it" }.orEmpty()
            // NOCASE sorts names ignoring ASCII case, e.g. "apple" before "Banana".
            val order = if (alphabetically) " ORDER BY name COLLATE NOCASE" else ""
            database.getLocationsDao().observe(SimpleSQLiteQuery("SELECT * FROM LocationEntity$where$order"))
        }.map { rows -> rows.associateTo(LinkedHashMap()) { it.id to LocationDetailConfigurationData(it.name, it.subtitle, it.images) } }
}
