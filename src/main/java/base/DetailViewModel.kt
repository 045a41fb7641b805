package base

import androidx.lifecycle.ViewModel
import com.allevan.interfacekit.favorites.FavoritesManager
import core.DispatcherProvider
import eventinfo.StateHolder

/** A detail screen's view model: it loads on [dispatcher]'s IO and toggles its item in the favourites [favoritesManager] keeps. */
abstract class DetailViewModel<T>(
    val context: StateHolder,
    val dispatcher: DispatcherProvider,
    private val favoritesManager: FavoritesManager<T>,
) : ViewModel() {
    /** Adds item [id] to the favourites, or removes it; gives whether it is one now. */
    @Suppress("UNCHECKED_CAST")
    fun toggleFavorite(id: Any?): Boolean = favoritesManager.toggle(id as T)
}
