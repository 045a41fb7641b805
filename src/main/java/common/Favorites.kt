package common

import com.allevan.interfacekit.favorites.FavoriteIcons
import com.allevan.interfacekit.favorites.FavoritesEditing

/** The icons a list row shows for its favourite state. */
fun FavoritesEditing.toFavoriteIcons() = FavoriteIcons(addIcon, removeIcon)
