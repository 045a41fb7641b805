/*
 * Two click handlers for the performers screen, written as function objects so they fit where a
 * plain lambda is expected. One sets the list's filtering mode on the fragment's view model; the
 * other navigates to the search layout.
 */
package zalrino

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.allevan.event.performers.ZalriNoLayoutData
import com.allevan.event.performers.viewmodel.ZalriNoViewModel
import com.allevan.interfacekit.filtering.FilteringHandler
import injection.koin
import navigation.Navigator

/** The filter bar's All / My favourites toggle: puts the fragment's performers list in the mode it shows. */
class FavoritesFilterListener(private val fragment: Fragment) : (Boolean) -> Unit {
    override fun invoke(favoritesOn: Boolean) {
        // ViewModelProvider(fragment) hands back the fragment's existing ZalriNoViewModel, so the
        // mode is set on the same instance the fragment gets. True maps to MY_FAVORITES and false
        // maps back to DEFAULT.
        ViewModelProvider(fragment)[ZalriNoViewModel::class.java].filteringHandler.mode =
            if (favoritesOn) FilteringHandler.Mode.MY_FAVORITES else FilteringHandler.Mode.DEFAULT
    }
}

/** The toolbar's search button: opens the layout the search links to. */
class SearchClickListener(private val fragment: Fragment, private val search: ZalriNoLayoutData.Search) : () -> Unit {
    /**
     * No arguments are passed on to the search layout.
     */
    override fun invoke() = koin().get<Navigator>().navigate(search.link, fragment, emptyMap())
}
