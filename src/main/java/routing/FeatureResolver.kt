/*
 * Turns whatever the navigation resolver finds into a push route; a link it cannot resolve gives
 * null instead of a route.
 */
package routing

import com.allevan.interfacekit.navigation.route.Route
import navigation.NavigationResolver

/** Turns a route link (a layout name of the content, with its arguments) into the route that opens it. */
class FeatureResolver(private val navigationResolver: NavigationResolver) {
    fun resolve(link: String, arguments: Map<String, String>?): Route? =
        navigationResolver.resolve(link, arguments)?.let { Route.Push(it) }
}
