/*
 * Defines the core recipe's model: the home layout name is required, while notifications and
 * remote state may be absent.
 */
package com.allevan.core.recipe

import com.allevan.core.remotestate.models.CustomRemoteState
import kotlinx.serialization.Serializable

/** The content's core recipe: the layout the app opens on, the project's push sender and its remote state. */
@Serializable
data class CoreConfiguration(
    val homeLayout: String,
    val notifications: Notifications? = null,
    val remoteState: CustomRemoteState? = null,
) {
    /**
     * senderId may be absent even when the block is present.
     */
    @Serializable
    data class Notifications(val senderId: String? = null)
}
