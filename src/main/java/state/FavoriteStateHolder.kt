package state

/** The user's favourites of one kind, as the detail screens hold them. */
typealias FavoriteStateHolder<T> = com.allevan.interfacekit.favorites.FavoritesManager<T>
