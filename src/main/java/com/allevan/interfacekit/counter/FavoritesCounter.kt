/*
 * Counts favourites in four steps: it asks the subclass for the favourite ids, turns a filtering
 * predicate into a SQL condition, fetches the ids that condition selects, and keeps those that are
 * favourites. countFiltered picks which predicate to use before handing over to count.
 */
package com.allevan.interfacekit.counter

import app.io.AppContext
import com.allevan.interfacekit.filtering.FilteringPredicate
import condition.ConditionParameter
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement

/** Counts the user's favourites of one kind among the items a predicate selects; its params ([T]) may name that predicate. */
abstract class FavoritesCounter<T : ConditionParameter<T>>(
    final override val params: JsonElement,
    private val serializer: KSerializer<T>,
) : Counter<T> {
    /** The favourites' ids. */
    protected abstract fun favorites(): Set<Any?>

    /** The ids of the items the SQL condition [where] selects (all of them for null). */
    protected abstract suspend fun itemIds(where: String?): List<Any?>

    /** The predicate [params] name, if any. */
    protected abstract fun predicateOf(params: T): FilteringPredicate?

    override fun decodeParams(params: JsonElement): T = AppContext.getResolver().get<Json>().decodeFromJsonElement(serializer, params)

    override suspend fun count(predicate: FilteringPredicate): Int {
        val favorites = favorites()
        // A Tags with no tags, or a Selection with nothing selected, gives null here, so itemIds
        // fetches every item. countFiltered falls back to such an empty Tags when no predicate is
        // passed and params name none.
        val where = when (predicate) {
            is FilteringPredicate.Tags -> predicate.toPredicate()
            is FilteringPredicate.Selection -> predicate.query()
        }
        // Tests each id against the set: with favourites {1, 3} and ids [1, 2, 3] the count is 2.
        // An id listed twice counts twice.
        return itemIds(where).count { it in favorites }
    }

    /** With no predicate given or named, no tags: every item. */
    override suspend fun countFiltered(predicate: FilteringPredicate?) =
        count(predicate ?: predicateOf(decodeParams(params)) ?: FilteringPredicate.Tags())
}
