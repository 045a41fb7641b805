package com.allevan.core.recipe

import kotlinx.serialization.Serializable

/** The content's core recipe: the layout the app opens on, and the project's push sender. */
@Serializable
data class CoreConfiguration(val homeLayout: String, val notifications: Notifications? = null) {
    @Serializable
    data class Notifications(val senderId: String? = null)
}
