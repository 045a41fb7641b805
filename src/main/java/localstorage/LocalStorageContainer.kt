/*
 * Keeps local-storage strings in shared preferences under each key's id. It serves both its own
 * key type and the generic storage-container interface, so both kinds of key share one preference
 * file.
 */
package localstorage

import android.content.SharedPreferences
import app.storage.StorageContainer
import app.storage.StorageKey

/** The strings of the local storage, kept in shared preferences under each key's namespace and name. */
class LocalStorageContainer(private val preferences: SharedPreferences) : StorageContainer {
    fun getString(key: LocalStorageKey): String? = preferences.getString(key.id, null)

    /**
     * apply() writes to disk in the background, but a read straight after already sees the new
     * value.
     */
    fun putString(key: LocalStorageKey, value: String) = preferences.edit().putString(key.id, value).apply()

    override fun get(key: StorageKey): String? = preferences.getString(key.id, null)

    override fun set(key: StorageKey, value: String) = preferences.edit().putString(key.id, value).apply()
}
