/*
 * Holds the event login as a state flow, null until one is set.
 */
package com.allevan.core.remotestate

import kotlinx.coroutines.flow.MutableStateFlow

/** The event login the device holds (null while there is none): its key names the project dispatcher the remote state goes to. */
class LoginState {
    /**
     * Writers set value; collectors see each change.
     */
    val eventLogin = MutableStateFlow<String?>(null)

    /**
     * A snapshot of the current login.
     */
    val eventLoginValue: String? get() = eventLogin.value
}
