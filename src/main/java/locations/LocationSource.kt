/*
 * Gives the locations list what it needs from my locations: a yes/no lookup, a toggle, and a flow
 * of changes that drives the star redraws.
 */
package locations

import kotlinx.coroutines.flow.Flow

/** The user's my locations as the list's rows show and change them. */
interface LocationSource {
    fun isFavorite(id: String): Boolean

    /** Adds [id] when it is not one of my locations, removes it when it is; gives whether it is one now. */
    fun toggle(id: String): Boolean

    /** The ids of my locations now, then after every change. */
    fun flow(): Flow<Set<String>>
}
