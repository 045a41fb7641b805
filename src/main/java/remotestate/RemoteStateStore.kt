/*
 * Keeps custom remote state per group; both access methods are guarded by the store's monitor.
 */
package remotestate

import com.allevan.core.remotestate.models.CustomRemoteState
import kotlinx.serialization.json.JsonElement

/** The device's custom remote state: values by group and key. */
class RemoteStateStore {
    val state = CustomRemoteState()

    @Synchronized
    fun update(group: String, values: Map<String, JsonElement>) {
        // Keys in values replace existing ones, while other keys in the group stay; a group not
        // seen before starts empty.
        state.states.getOrPut(group) { mutableMapOf() }.putAll(values)
    }

    /** The groups as they are now, copied. */
    @Synchronized
    fun groups(): Map<String, Map<String, JsonElement>> = state.states.mapValues { it.value.toMap() }
}
