/*
 * Keeps the states as one set under the "deferredCommandStates" key, empty when nothing is kept;
 * equal states collapse into one.
 */
package deferred

import com.allevan.core.deferredcommand.DeferredCommandState
import kotlinx.serialization.builtins.SetSerializer
import persistence.Store

/** The deferred command states kept in a store. */
class DeferredCommandStore(store: Store) {
    val deferredCommandStates = store.value("deferredCommandStates", SetSerializer(DeferredCommandState.serializer()), emptySet())
}
