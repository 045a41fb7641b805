/*
 * Keeps one kind of favourite ids as a JSON-encoded set in the "favorites" preferences file, under
 * the entry name, and mirrors the set in a state flow that all reads use. Writes go through store,
 * which saves and updates the flow at once. A preferences listener reloads the flow whenever any
 * writer changes that entry, so managers sharing a name stay in step.
 */
package com.allevan.interfacekit.favorites

import android.content.Context
import android.content.SharedPreferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.SetSerializer
import kotlinx.serialization.json.Json
import schedule.SelectionManager

/**
 * The user's favourites of one kind (my schedule, my activities, my performers, my locations): a set of
 * ids kept in local storage under [name], read now or observed as it changes.
 */
open class FavoritesManager<T>(context: Context, private val name: String, serializer: KSerializer<T>) : SelectionManager<T> {
    private val preferences = context.getSharedPreferences("favorites", Context.MODE_PRIVATE)
    private val setSerializer = SetSerializer(serializer)
    private val state = MutableStateFlow(preferences.getString(name, null)?.let { Json.decodeFromString(setSerializer, it) } ?: emptySet())

    /** Another manager of the same kind stored a change: this one shows it too. */
    private val changes = SharedPreferences.OnSharedPreferenceChangeListener { stored, key ->
        if (key == name) state.value = stored.getString(name, null)?.let { Json.decodeFromString(setSerializer, it) } ?: emptySet()
    }

    init {
        // SharedPreferences holds listeners weakly, so the listener is kept in a field. It also
        // fires on this manager's own writes, reloading an equal set that the state flow does not
        // emit again.
        preferences.registerOnSharedPreferenceChangeListener(changes)
    }

    override fun items(): Set<T> = state.value

    override fun itemsFlow(): Flow<Set<T>> = state

    fun isFavorite(id: T) = id in state.value

    fun contains(id: T) = isFavorite(id)

    /**
     * Subclasses may override add and remove, and toggle goes through them.
     */
    open fun add(id: T) = store(state.value + id)

    open fun remove(id: T) = store(state.value - id)

    /** Adds [id] when it is not a favourite, removes it when it is; gives whether it is one now. */
    fun toggle(id: T): Boolean {
        if (isFavorite(id)) remove(id) else add(id)
        // Reads the state back after the change, so the answer shows what the add or remove
        // override actually stored.
        return isFavorite(id)
    }

    private fun store(ids: Set<T>) {
        preferences.edit().putString(name, Json.encodeToString(setSerializer, ids)).apply()
        // The state is set right away, while apply writes to disk in the background.
        state.value = ids
    }
}
