/*
 * Counts favourite activities. It reads the ids of the activities matching the params' predicate,
 * once, from the repository, and hands them with the favourites to FavoritesCounter.
 */
package com.allevan.event.activity

import com.allevan.interfacekit.counter.Counter
import com.allevan.interfacekit.counter.FavoritesCounter
import com.allevan.interfacekit.favorites.FavoritesManager
import kotlinx.coroutines.flow.first
import kotlinx.serialization.json.JsonElement
import repository.ActivityRepository

/** Counter "Event.MyActivities": how many of the activities a predicate selects are the user's favourites. */
class MyActivitiesCounter(
    params: JsonElement,
    private val repository: ActivityRepository,
    private val myActivities: FavoritesManager<Long>,
) : FavoritesCounter<MyActivitiesCounterParams>(params, MyActivitiesCounterParams.serializer()) {
    override fun favorites() = myActivities.items()

    /**
     * Takes one snapshot of the matching activities, not a live count.
     */
    override suspend fun itemIds(where: String?) = repository.activities(where).first().map { it.id }

    /**
     * The predicate is passed to itemIds as its where clause.
     */
    override fun predicateOf(params: MyActivitiesCounterParams) = params.predicate

    companion object {
        /**
         * The name this counter is known by.
         */
        val KEY = Counter.Key("Event.MyActivities")
    }
}
