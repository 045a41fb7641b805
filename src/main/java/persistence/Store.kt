package persistence

import android.content.SharedPreferences
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json

/** A SharedPreferences file whose values are kept as JSON. */
class Store(val preferences: SharedPreferences) {
    fun <T> value(key: String, serializer: KSerializer<T>, default: T) = StoredValue(preferences, key, serializer, default)
}

/** One value of a [Store]: [default] until one is set; setting null removes it. */
class StoredValue<T>(
    private val preferences: SharedPreferences,
    private val key: String,
    private val serializer: KSerializer<T>,
    private val default: T,
) {
    fun get(): T = preferences.getString(key, null)?.let { Json.decodeFromString(serializer, it) } ?: default

    fun set(value: T) {
        val editor = preferences.edit()
        if (value == null) editor.remove(key) else editor.putString(key, Json.encodeToString(serializer, value))
        editor.commit()
    }
}

fun openStore(backend: SharedPreferences) = Store(backend)
