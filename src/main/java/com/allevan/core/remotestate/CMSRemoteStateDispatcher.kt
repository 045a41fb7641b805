/*
 * Sends the remote state to the services server. A RemoteStateObserver, launched by start, runs
 * with this object. The default dispatcher reads remoteState at send time, merges the device's
 * groups into it, and POSTs the result as JSON. Failures are logged and never rethrown.
 * remoteState is volatile, so the send coroutine sees a value written from another thread.
 */
package com.allevan.core.remotestate

import app.remotestate.RemoteStateObserver
import com.allevan.core.recipe.RecipeStore
import com.allevan.core.remotestate.models.CustomRemoteState
import environment.Environment
import http.HttpClient
import http.Request
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import logging.Logger
import logging.logError
import remotestate.RemoteStateStore

/**
 * Keeps the remote state of the content's core recipe and sends it on each time a configuration arrives:
 * to the dispatcher of the event login's project, or else to the services server (POST /remote-state), with the
 * groups of the device's own remote state ([deviceState]: its telephony info, My schedule ...) beside the recipe's.
 */
class CMSRemoteStateDispatcher(
    val recipeStore: RecipeStore,
    val loginState: LoginState,
    val scope: CoroutineScope,
    private val httpClient: HttpClient,
    private val environment: Environment,
    private val json: Json,
    private val deviceState: RemoteStateStore,
    private val logger: Logger,
    val projectDispatchers: Map<String, RemoteStateDispatcher> = emptyMap(),
) {
    /** The remote state of the last configuration (null when it has none). */
    @Volatile
    var remoteState: CustomRemoteState? = null

    /**
     * With no remote state, nothing is sent.
     */
    private val defaultDispatcher = RemoteStateDispatcher {
        val state = remoteState ?: return@RemoteStateDispatcher
        val request = Request.Builder().apply {
            url("${environment.servicesUrl}/remote-state")
            headers = mapOf("Content-Type" to "application/json")
            // The body is the recipe's state merged with the device's groups, not the recipe's
            // state alone.
            method("POST", json.encodeToString(CustomRemoteState.serializer(), withDeviceGroups(state)))
        }.build()
        // first() waits for the response's first emission. Any exception is logged and swallowed,
        // so one failed send does not end the coroutine that asked for it.
        try {
            httpClient.execute(request, null).first()
        } catch (e: Exception) {
            logger.logError("Sending the remote state failed", e)
        }
    }

    /** The recipe's [state] with the device's groups: a group in both holds the keys of both, the device's value where both have one. */
    private fun withDeviceGroups(state: CustomRemoteState): CustomRemoteState {
        // Example: recipe {a:{x:1}} and device {a:{x:2,y:3}, b:{z:4}} give {a:{x:2,y:3}, b:{z:4}}.
        // Map plus keeps the right-hand value, which here is the device's.
        val device = deviceState.groups()
        val groups = state.states.keys + device.keys
        return CustomRemoteState(groups.associateWith { (state.states[it].orEmpty() + device[it].orEmpty()).toMutableMap() }.toMutableMap())
    }

    /** Follows the recipe in [scope]. */
    fun start(): Job = scope.launch { RemoteStateObserver(this@CMSRemoteStateDispatcher)() }

    companion object {
        /**
         * Gives outside code the private default dispatcher of a given instance.
         */
        fun defaultDispatcher(dispatcher: CMSRemoteStateDispatcher) = dispatcher.defaultDispatcher
    }
}
