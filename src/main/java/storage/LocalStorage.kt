package storage

import android.content.Context
import android.content.SharedPreferences

/** The app's local storage: a SharedPreferences file, with one more kept for each project key. */
class LocalStorage(private val context: Context, private val name: String = "egx") {
    val store: SharedPreferences get() = context.getSharedPreferences(name, Context.MODE_PRIVATE)

    val backend: SharedPreferences get() = store

    /** The storage kept for the project [key]. */
    fun forKey(key: String) = LocalStorage(context, "$name.$key")
}
