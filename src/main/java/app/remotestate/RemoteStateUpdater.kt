/*
 * Stores the configuration's remote state on the dispatcher, then launches the dispatch job in the
 * dispatcher's scope, so invoke returns before sending.
 */
package app.remotestate

import com.allevan.core.recipe.CoreConfiguration
import com.allevan.core.remotestate.CMSRemoteStateDispatcher

import kotlinx.coroutines.launch

class RemoteStateUpdater(private val dispatcher: CMSRemoteStateDispatcher) {
    suspend operator fun invoke(coreConfiguration: CoreConfiguration) {
        dispatcher.remoteState = coreConfiguration.remoteState
        dispatcher.scope.launch {
            RemoteStateDispatchJob(dispatcher)()
        }
    }
}
