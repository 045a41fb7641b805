/*
 * Turns a tapped link into navigation: the resolver maps the link to a layout, and the navigator
 * pushes that layout's route from the screen that was tapped.
 */
package actions

import androidx.fragment.app.Fragment
import com.allevan.interfacekit.navigation.route.Route
import logging.Logger
import navigation.NavigationResolver
import navigation.Navigator

/** Runs a tap's link: the route of the content it names, pushed from the screen it was tapped on. */
class ActionHandlerService(
    private val routes: NavigationResolver,
    private val navigator: Navigator,
    private val logger: Logger,
) {
    /** A link that names no layout of the content opens nothing and is logged. */
    fun handle(origin: Fragment, link: String) {
        // The link is resolved with no route arguments.
        val layout = routes.resolve(link, null) ?: return Logger.warn(logger, "No layout for the link $link")
        navigator.push(Route.Push(layout), origin)
    }
}
