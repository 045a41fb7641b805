/*
 * A serializable wrapper around a string that keys deferred commands.
 */
package com.allevan.core.deferredcommand

import kotlinx.serialization.Serializable

@Serializable
public data class DeferredCommandKey(
    val key: String
) {
    public constructor() : this("")
}
