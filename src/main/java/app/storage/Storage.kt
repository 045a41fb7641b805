/*
 * Two minimal contracts for keyed string storage: a key carries a name and an id, and a container
 * reads or writes a string under it.
 */
package app.storage

// The key and the strings of a stored value as the geo map's layout storage reads and writes them;
// the local storage (localstorage.*) implements them.

/** Where one stored value lives. */
interface StorageKey {
    val name: String

    val id: String
}

/** The stored strings, by key. */
interface StorageContainer {
    fun get(key: StorageKey): String?

    fun set(key: StorageKey, value: String)
}

