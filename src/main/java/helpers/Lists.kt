package helpers

import com.allevan.interfacekit.favorites.FavoritesEditing
import com.allevan.interfacekit.favorites.toFavoriteIcons as favoriteIcons

/** The favourite icons a list row shows. */
fun FavoritesEditing.toFavoriteIcons() = favoriteIcons()
