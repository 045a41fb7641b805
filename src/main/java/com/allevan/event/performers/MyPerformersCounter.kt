/*
 * Supplies FavoritesCounter with its three inputs: the favourite performer ids, the ids of the
 * performers a predicate selects, and that predicate taken from the decoded params.
 */
package com.allevan.event.performers

import com.allevan.interfacekit.counter.Counter
import com.allevan.interfacekit.counter.FavoritesCounter
import com.allevan.interfacekit.favorites.FavoritesManager
import kotlinx.coroutines.flow.first
import kotlinx.serialization.json.JsonElement

/** Counter "Event.MyPerformers": how many of the performers a predicate selects are the user's favourites. */
class MyPerformersCounter(
    params: JsonElement,
    private val repository: PerformersRepository,
    private val myPerformers: FavoritesManager<String>,
) : FavoritesCounter<MyPerformersCounterParams>(params, MyPerformersCounterParams.serializer()) {
    override fun favorites() = myPerformers.items()

    /**
     * Takes only the repository flow's first emission, so each call reads a snapshot. A null where
     * selects every performer.
     */
    override suspend fun itemIds(where: String?) = repository.getPerformers(where).first().map { it.id }

    /**
     * The predicate is passed on as the raw SQL condition the repository appends.
     */
    override fun predicateOf(params: MyPerformersCounterParams) = params.predicate

    companion object {
        val KEY = Counter.Key("Event.MyPerformers")
    }
}
