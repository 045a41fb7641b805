package com.allevan.interfacekit.favorites

import kotlinx.serialization.Serializable

/** How an item is added to and removed from the favourites: the icons of the two states. */
@Serializable
data class FavoritesEditing(val addIcon: String? = null, val removeIcon: String? = null)
