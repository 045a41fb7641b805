/*
 * Callbacks for the activities list's toolbar and filter bar; each looks up what it needs when it
 * is invoked instead of holding it.
 */
package activitylist.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.io.AppContext
import com.allevan.event.activity.ActivitiesListData
import com.allevan.event.activity.viewmodel.ActivitiesListViewModel
import com.allevan.interfacekit.filtering.FilteringHandler
import com.allevan.interfacekit.navigation.route.Route
import navigation.NavigationResolver
import navigation.Navigator

/** The toolbar's search button: opens the search's route from [fragment]. */
internal class ToolbarSearchAction(private val fragment: Fragment, private val search: ActivitiesListData.Search) : () -> Unit {
    override fun invoke() {
        val resolver = AppContext.getResolver()
        // A link that resolves to no layout makes the tap do nothing.
        val layout = resolver.get<NavigationResolver>().resolve(search.onTapRouteLink, null) ?: return
        resolver.get<Navigator>().push(Route.Push(layout), fragment)
    }
}

/** The All / My favourites toggle of [fragment]'s filter bar: puts its list in the mode the toggle shows. */
internal class FavoritesFilterListener(private val fragment: Fragment) : (Boolean) -> Unit {
    override fun invoke(favoritesOn: Boolean) {
        // Gets the view model scoped to fragment, the instance that other ViewModelProvider
        // lookups on it return, and switches its filtering mode.
        val viewModel = ViewModelProvider(fragment)[ActivitiesListViewModel::class.java]
        viewModel.filteringHandler.setMode(if (favoritesOn) FilteringHandler.Mode.MY_FAVORITES else FilteringHandler.Mode.DEFAULT)
    }
}
