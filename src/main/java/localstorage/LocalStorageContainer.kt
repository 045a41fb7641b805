package localstorage

import android.content.SharedPreferences

/** The strings of the local storage, kept in shared preferences under each key's namespace and name. */
class LocalStorageContainer(private val preferences: SharedPreferences) {
    fun getString(key: LocalStorageKey): String? = preferences.getString(key.id, null)

    fun putString(key: LocalStorageKey, value: String) = preferences.edit().putString(key.id, value).apply()
}
