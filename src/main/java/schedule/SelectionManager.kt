/*
 * Gives the selection either as a snapshot or as a flow of whole sets.
 */
package schedule

import kotlinx.coroutines.flow.Flow

/** A set of selected ids: read now, or observed as it changes. */
interface SelectionManager<T> {
    fun items(): Set<T>

    fun itemsFlow(): Flow<Set<T>>
}
