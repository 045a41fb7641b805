package state

/** The user's selected ids (my schedule), as the list's view model observes them. */
typealias ObservableValue<T> = com.allevan.interfacekit.favorites.FavoritesManager<T>
