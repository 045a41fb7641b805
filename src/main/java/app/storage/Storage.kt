package app.storage

import localstorage.LocalStorageContainer
import localstorage.LocalStorageGroup
import localstorage.LocalStorageKey
import localstorage.LocalStorageNode
import localstorage.LocalStoragePropertyDelegate

// The local storage (localstorage.*) under the names the geo map's layout storage gives it.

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

/** A node of the local storage that entries are made under. */
open class StorageScope(container: LocalStorageContainer, namespace: String, path: String) : LocalStorageNode(container, namespace, path)

/** A named group of stored values in [scope]. */
open class StorageEntry(name: String, scope: StorageScope) : LocalStorageGroup(name, scope)

/** A stored value of an entry, read and written through what the factories make for its key and container. */
class StorageProperty<T>(
    readerFactory: (LocalStorageKey, LocalStorageContainer) -> () -> T,
    writerFactory: (LocalStorageKey, LocalStorageContainer) -> (T) -> Unit,
) : LocalStoragePropertyDelegate<T>(readerFactory, writerFactory)
