/*
 * Supplies the three parts a FavoritesCounter works from. These are my locations as the
 * favourites, the ids of the LocationEntity rows the predicate's condition selects, and that
 * predicate taken from the decoded params.
 */
package com.allevan.maps.common

import androidx.sqlite.db.SimpleSQLiteQuery
import app.eventdb.EventDatabaseSource
import com.allevan.interfacekit.counter.Counter
import com.allevan.interfacekit.counter.FavoritesCounter
import com.allevan.interfacekit.favorites.FavoritesManager
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.serialization.json.JsonElement

/** Counter "Maps.MyLocations": how many of the locations a predicate selects are in my locations. */
class MyLocationsCounter(
    params: JsonElement,
    private val database: EventDatabaseSource,
    private val myLocations: FavoritesManager<String>,
) : FavoritesCounter<MyLocationsCounterParams>(params, MyLocationsCounterParams.serializer()) {
    override fun favorites() = myLocations.items()

    override suspend fun itemIds(where: String?): List<String> {
        // A null condition selects every row. The condition name = 'x' gives SELECT * FROM
        // LocationEntity WHERE name = 'x'.
        val query = SimpleSQLiteQuery("SELECT * FROM LocationEntity" + where?.let { " WHERE $it" }.orEmpty())
        // This waits for the first non-null database and takes only the first result of the
        // observed query, so each call returns a snapshot of the ids.
        return database.observeDatabase().filterNotNull().first().getLocationsDao().observe(query).first().map { it.id }
    }

    override fun predicateOf(params: MyLocationsCounterParams) = params.predicate

    companion object {
        val KEY = Counter.Key("Maps.MyLocations")
    }
}
