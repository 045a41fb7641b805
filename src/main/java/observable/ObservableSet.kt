/*
 * Single contract for a set that is read by membership or as a flow.
 */
package observable

import kotlinx.coroutines.flow.Flow

/** A set of values kept by the app: asked now, or observed as it changes. */
interface ObservableSet<T> {
    fun contains(value: T): Boolean

    fun flow(): Flow<Set<T>>
}
