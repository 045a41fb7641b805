/*
 * Makes a storage group's stored value for a property on each read. The key is the group's
 * namespace plus its path and the property name, and the reader and writer come fresh from the
 * factories.
 */
package localstorage

import kotlin.reflect.KProperty

/**
 * A group's stored value named after the property: the factories make its reader and writer for its
 * key and container.
 */
open class LocalStoragePropertyDelegate<T>(
    private val readerFactory: (LocalStorageKey, LocalStorageContainer) -> () -> T,
    private val writerFactory: (LocalStorageKey, LocalStorageContainer) -> (T) -> Unit,
) {
    fun getValue(group: LocalStorageNode, property: KProperty<*>): LocalStorageProperty<T> {
        // A group with path "a.b." and property "c" gives the name "a.b.c".
        val key = LocalStorageKey(group.namespace, group.path + property.name)
        return LocalStorageProperty(readerFactory(key, group.container), writerFactory(key, group.container))
    }
}
