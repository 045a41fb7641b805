/*
 * Forwards a feature's group of values to the shared store, where they merge into that group.
 */
package remote

import kotlinx.serialization.json.JsonElement
import remotestate.RemoteStateStore

/** The device's remote state, as the features write their groups of it. */
class RemoteStateRepository(private val store: RemoteStateStore) {
    fun update(group: String, values: Map<String, JsonElement>) = store.update(group, values)
}
