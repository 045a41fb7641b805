/*
 * bind makes a Value keyed by the property's name; reads fall back to the default, and writes go
 * through apply.
 */
package storage

import android.content.SharedPreferences
import kotlin.reflect.KProperty

/** A flag kept in [store] under the name of the property it is bound to; [default] until written. */
class StoredValueDelegate(private val store: SharedPreferences, private val default: Boolean) {
    fun bind(@Suppress("UNUSED_PARAMETER") owner: Any, property: KProperty<*>) = Value(property.name)

    inner class Value(private val key: String) {
        fun read() = store.getBoolean(key, default)

        // apply changes the in-memory value at once and writes to disk in the background.
        fun write(value: Boolean) = store.edit().putBoolean(key, value).apply()
    }
}
