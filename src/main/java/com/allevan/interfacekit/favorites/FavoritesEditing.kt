/*
 * Decodes the add and remove icons of favourites editing. Either icon, or any field of one, may be
 * missing and then stays null.
 */
package com.allevan.interfacekit.favorites

import kotlinx.serialization.Serializable

/**
 * How an item is added to and removed from the favourites: the icon shown while it is not a favourite
 * ([addIcon]) and while it is ([removeIcon]); each label is read while the other icon shows.
 */
@Serializable
data class FavoritesEditing(val addIcon: Icon = Icon(), val removeIcon: Icon = Icon()) {
    @Serializable
    data class Icon(val image: String? = null, val accessibilityLabel: String? = null)
}
