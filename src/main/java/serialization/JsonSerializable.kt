/*
 * Lets generic code encode a value through the serializer it returns.
 */
package serialization

import kotlinx.serialization.KSerializer

/** A value that knows its own serializer, so it can be kept as JSON. */
interface JsonSerializable<T> {
    fun serializer(): KSerializer<T>
}
