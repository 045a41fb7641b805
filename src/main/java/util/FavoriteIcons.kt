package util

import com.allevan.interfacekit.favorites.FavoritesEditing
import com.allevan.interfacekit.favorites.toFavoriteIcons as favoriteIcons

/** The icons of a list's favourite toggle. */
fun FavoritesEditing.toFavoriteIcons() = favoriteIcons()
