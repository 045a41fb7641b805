/*
 * Defines a single-method sender that can be written as a lambda.
 */
package com.allevan.core.remotestate

/** Sends the remote state on, to where one project (or by default the services server) receives it. */
fun interface RemoteStateDispatcher {
    suspend fun sendEvent()
}
