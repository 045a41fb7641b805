package com.allevan.interfacekit.favorites

import kotlinx.serialization.Serializable

/** The icons of an item's favourite state: [selected] for a favourite, [unselected] for any other. */
@Serializable
data class FavoritesEditing(val selected: Icon, val unselected: Icon) {
    /** The [image] that shows an item in this state, and the [contentDescription] of the tap that puts it in this state. */
    @Serializable
    data class Icon(val image: String? = null, val contentDescription: String? = null)
}
