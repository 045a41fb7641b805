/*
 * Wraps SharedPreferences so that each key holds one value, encoded as JSON through a serializer.
 * Store hands out StoredValue handles. Each handle decodes on every read, writes synchronously,
 * and can be observed as a flow driven by the preferences change listener.
 */
package persistence

import android.content.SharedPreferences
import com.allevan.thuzi.localstorage.ThuziSession
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import store.thuziStorage

/** A SharedPreferences file whose values are kept as JSON. */
class Store(val preferences: SharedPreferences) {
    fun <T> value(key: String, serializer: KSerializer<T>, default: T) = StoredValue(preferences, key, serializer, default)

    /** The Thuzi registration kept in this store. */
    fun current() = ThuziSession(thuziStorage(preferences).state())
}

/** One value of a [Store]: [default] until one is set; setting null removes it. */
class StoredValue<T>(
    private val preferences: SharedPreferences,
    private val key: String,
    private val serializer: KSerializer<T>,
    private val default: T,
) {
    /**
     * A missing key gives default; stored text that doesn't decode throws.
     */
    fun get(): T = preferences.getString(key, null)?.let { Json.decodeFromString(serializer, it) } ?: default

    fun current(): T = get()

    /** The value now, then again each time it is set. */
    val updates: Flow<T>
        get() = callbackFlow {
            // Changes to other keys in the same file are ignored.
            val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, changed -> if (changed == key) trySend(get()) }
            // The listener is registered before the first send, so a change between the two still
            // reaches the flow.
            preferences.registerOnSharedPreferenceChangeListener(listener)
            send(get())
            // Unregistering when the collector stops keeps the listener from outliving it.
            awaitClose { preferences.unregisterOnSharedPreferenceChangeListener(listener) }
        }

    fun set(value: T) {
        val editor = preferences.edit()
        // A null value removes the key, so get returns default afterwards.
        if (value == null) editor.remove(key) else editor.putString(key, Json.encodeToString(serializer, value))
        // commit writes synchronously on the calling thread.
        editor.commit()
    }
}
