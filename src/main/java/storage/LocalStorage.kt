/*
 * Opens a private SharedPreferences file by name and exposes it under several property names that
 * all return that one object. forKey opens a further file named after this one plus the key: name
 * "egx" and key "p1" give "egx.p1", and keys nest.
 */
package storage

import android.content.Context
import android.content.SharedPreferences
import localstorage.LocalStorageContainer
import localstorage.LocalStorageKey
import localstorage.LocalStorageNode
import localstorage.LocalStorageProperty

/**
 * The app's local storage: a SharedPreferences file ([store]; [preferences] is the root of its groups),
 * with one more kept for each project key.
 */
class LocalStorage(private val context: Context, private val name: String = "egx") {
    /**
     * Opened once, when the object is made.
     */
    @JvmField
    val store: SharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)

    /**
     * backend, storage, dataStore and state all return store; none opens another file.
     */
    val backend: SharedPreferences get() = store

    val storage: SharedPreferences get() = store

    val dataStore: SharedPreferences get() = store

    val state: SharedPreferences get() = store

    val preferences = LocalStorageNode(LocalStorageContainer(store), "@", "")

    /** The storage kept for the project [key]. */
    fun forKey(key: String) = LocalStorage(context, "$name.$key")

    /**
     * Kept in the same root file as the groups; the setter below ignores null, so a recorded id is
     * never cleared through it.
     */
    private val channelIdKey = LocalStorageKey("@", "currentNotificationChannelId")

    /** The notification channel the app posts on, as recorded when it made it. */
    val recordCurrentNotificationChannelId = LocalStorageProperty<String?>(
        { preferences.container.getString(channelIdKey) },
        { id -> id?.let { preferences.container.putString(channelIdKey, it) } },
    )
}
