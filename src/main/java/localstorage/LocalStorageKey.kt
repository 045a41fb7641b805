/*
 * Names one stored value; its id joins namespace and name with a slash, e.g. "@" and "x" give
 * "@/x".
 */
package localstorage

import app.storage.StorageKey

/** Where one stored value lives: its namespace ("@" is the current project's) and its name in it. */
data class LocalStorageKey(val namespace: String, override val name: String) : StorageKey {
    override val id get() = "$namespace/$name"
}
