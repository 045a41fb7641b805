package com.allevan.interfacekit.counter

import condition.ConditionParameter
import com.allevan.interfacekit.filtering.FilteringPredicate
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Counts the entities matching a [FilteringPredicate], configured by parameters of type [T].
 */
interface Counter<T : ConditionParameter<T>> {

    val params: JsonElement

    fun decodeParams(params: JsonElement): T

    /**
     * Suspends, so callers must invoke it from a coroutine.
     */
    suspend fun count(predicate: FilteringPredicate): Int

    /** Counts through [predicate], or, when it is null, through the predicate its [params] name (none: every one). */
    suspend fun countFiltered(predicate: FilteringPredicate?): Int

    /**
     * Key identifying a counter by its name and version.
     */
    @Serializable
    data class Key(
        val name: String,
        val version: Int,
    ) {

        /**
         * Defaults version to 1, so Key(name) equals Key(name, 1) under data class equality.
         */
        constructor(name: String) : this(name, 1)
    }
}
