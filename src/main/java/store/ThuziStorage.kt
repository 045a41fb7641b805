/*
 * state builds a new Store over the preferences on every call and returns its value for the state
 * key, a fresh ThuziState until one is kept.
 */
package store

import android.content.SharedPreferences
import com.allevan.thuzi.localstorage.ThuziState
import persistence.Store

/** The Thuzi part of local storage: its one [ThuziState] (an empty one until a registration keeps its own). */
class ThuziStorage(private val preferences: SharedPreferences) {
    fun state() = Store(preferences).value("thuzi.state", ThuziState.serializer(), ThuziState())
}

fun thuziStorage(preferences: SharedPreferences) = ThuziStorage(preferences)
