package common

import com.allevan.interfacekit.favorites.FavoritesEditing
import com.allevan.interfacekit.favorites.toFavoriteIcons as favoriteIcons

/** The icons a list row shows for its favourite state. */
fun FavoritesEditing.toFavoriteIcons() = favoriteIcons()
