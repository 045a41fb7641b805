/*
 * A local storage group named settings whose one property keeps the reminder interval as text
 * under its own key.
 */
package settings

import localstorage.LocalStorageGroup
import localstorage.LocalStorageKey
import localstorage.LocalStorageProperty
import storage.LocalStorage

/** The person's settings, kept in local storage: how many minutes before an item starts its reminder comes. */
class SettingsRepository(localStorage: LocalStorage) : LocalStorageGroup("settings", localStorage.preferences) {
    private val reminderIntervalKey = LocalStorageKey(namespace, path + "reminderInterval")

    /**
     * Text that is not a number reads as null; writing null stores the text "null", which also
     * reads back as null.
     */
    val reminderInterval = LocalStorageProperty(
        { container.getString(reminderIntervalKey)?.toIntOrNull() },
        { minutes: Int? -> container.putString(reminderIntervalKey, minutes.toString()) },
    )
}
