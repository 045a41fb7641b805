/*
 * Lets generic code encode a value through the serializer the value itself returns.
 */
package condition

import kotlinx.serialization.KSerializer

/** A value of the content that knows its own serializer. */
interface ConditionParameter<T> {
    fun serializer(): KSerializer<T>

    companion object
}
