/*
 * The default methods all end in push, so an implementation only needs push; open's default
 * ignores the background colour.
 */
package navigation

import androidx.fragment.app.Fragment
import app.io.AppContext
import com.allevan.interfacekit.navigation.feature.info.FeatureInfo
import com.allevan.interfacekit.navigation.route.Route

/** Opens routes. */
interface Navigator {
    fun push(route: Route, origin: Fragment?)

    fun navigate(route: Route, origin: Fragment?) = push(route, origin)

    /** Opens the layout [link] names with [arguments] set into its params; a link that names no layout opens nothing. */
    fun navigate(link: String?, origin: Fragment?, arguments: Map<String, String>) {
        // The resolver is looked up anew at each call; a null link, or a name with no layout,
        // opens nothing.
        AppContext.getResolver().get<NavigationResolver>().resolveRoute(link ?: return, arguments)?.let { push(it, origin) }
    }

    /** Pushes the layout [info], its screen on the colour [background]. */
    fun open(origin: Fragment?, info: FeatureInfo, background: Int) = push(Route.Push(info), origin)
}
