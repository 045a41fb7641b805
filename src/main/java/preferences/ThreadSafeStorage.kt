/*
 * Serializes read-modify-write cycles on a SharedPreferences by locking on the preferences object
 * itself.
 */
package preferences

import android.content.SharedPreferences

/** [this] storage, read and updated one update at a time. */
fun SharedPreferences.threadSafe() = ThreadSafeStorage(this)

/** Updates of one key don't interleave: each reads the text that the one before it wrote. */
class ThreadSafeStorage(private val preferences: SharedPreferences) {
    fun read(key: String): String? = synchronized(preferences) { preferences.getString(key, null) }

    fun update(key: String, transform: (String?) -> String): String = synchronized(preferences) {
        // The lock covers the read, the transform and apply's in-memory write, so the next update
        // taking the same lock sees the new text; only updates that take this lock are ordered.
        transform(preferences.getString(key, null)).also { preferences.edit().putString(key, it).apply() }
    }
}
