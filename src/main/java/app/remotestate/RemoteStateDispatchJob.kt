package app.remotestate

import com.allevan.core.remotestate.CMSRemoteStateDispatcher

class RemoteStateDispatchJob(private val dispatcher: CMSRemoteStateDispatcher) {

    /**
     * The login key is read when the job runs, not when it was launched.
     */
    suspend operator fun invoke() {
        // Falls back to the default dispatcher when no project dispatcher is registered for the key
        (dispatcher.projectDispatchers[dispatcher.loginState.eventLoginValue]
            ?: CMSRemoteStateDispatcher.defaultDispatcher(dispatcher))
            .sendEvent()
    }
}
