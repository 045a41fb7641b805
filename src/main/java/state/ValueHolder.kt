package state

import kotlinx.coroutines.flow.Flow

/** A set of values kept by the app, observed as it changes. */
interface ValueHolder<T> {
    /** The values now, then again after every change. */
    fun changes(): Flow<Set<T>>
}
