/*
 * Pairs the icons of an item's two favourite states. The extension builds them from the editing
 * settings: removeIcon becomes selected and addIcon becomes unselected, and each
 * accessibilityLabel becomes a contentDescription.
 */
package com.allevan.interfacekit.favorites

import kotlinx.serialization.Serializable

/**
 * The icons of an item's favourite state: [selected] shows a favourite, [unselected] any other item;
 * each one's description is read while the other shows.
 */
@Serializable
data class FavoriteIcons(val selected: Icon, val unselected: Icon) {
    @Serializable
    data class Icon(val image: String? = null, val contentDescription: String? = null)
}

/** The icons that show a favourite (the remove icon) and any other item (the add icon). */
fun FavoritesEditing.toFavoriteIcons() = FavoriteIcons(
    selected = FavoriteIcons.Icon(removeIcon.image, removeIcon.accessibilityLabel),
    unselected = FavoriteIcons.Icon(addIcon.image, addIcon.accessibilityLabel),
)
