/*
 * Wraps a stored value's read and write functions and calls them again on every get and set.
 */
package localstorage

/** One stored value: read through its reader, written through its writer. */
class LocalStorageProperty<T>(private val reader: () -> T, private val writer: (T) -> Unit) {
    fun get(): T = reader()

    fun set(value: T) = writer(value)
}
