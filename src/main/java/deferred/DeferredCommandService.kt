/*
 * Suspends on defer, so a state is deferred from within a coroutine.
 */
package deferred

import com.allevan.core.deferredcommand.DeferredCommandState

/** Keeps command states in local storage until they are run. */
interface DeferredCommandService {
    suspend fun defer(state: DeferredCommandState)
}
