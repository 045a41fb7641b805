package com.allevan.interfacekit.favorites

import kotlinx.serialization.Serializable

/** Lets the user add a list's items to their favourites, with the images of the two states (the app's stars without them). */
@Serializable
data class FavoritesEditing(val addedImage: String? = null, val notAddedImage: String? = null)

/** The images a row shows for a favourite and for an item that is not one. */
data class FavoriteIcons(val added: String?, val notAdded: String?)
