/*
 * Collects the recipe flow, drops consecutive equal values, gates it on login state, then applies
 * RemoteStateUpdater to each emitted configuration, suspending while collection lasts.
 */
package app.remotestate

import com.allevan.core.remotestate.CMSRemoteStateDispatcher

import common.eventLoginOnFirstNonNullValue

import kotlinx.coroutines.flow.distinctUntilChanged

class RemoteStateObserver(private val dispatcher: CMSRemoteStateDispatcher) {

    suspend operator fun invoke() {
        dispatcher.recipeStore.recipe.distinctUntilChanged()
            .eventLoginOnFirstNonNullValue(dispatcher.loginState)
            .collect { RemoteStateUpdater(dispatcher)(it) }
    }
}
