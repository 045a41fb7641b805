package util

import com.allevan.interfacekit.favorites.FavoriteIcons
import com.allevan.interfacekit.favorites.FavoritesEditing

/** The icons of a list's favourite toggle. */
fun FavoritesEditing.toFavoriteIcons() = FavoriteIcons(addedImage, notAddedImage)
