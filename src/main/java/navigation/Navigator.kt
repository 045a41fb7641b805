package navigation

import androidx.fragment.app.Fragment
import com.allevan.interfacekit.navigation.route.Route

/** Opens routes. */
interface Navigator {
    fun push(route: Route, origin: Fragment?)

    fun navigate(route: Route, origin: Fragment?) = push(route, origin)

    fun openRoute(route: Route, origin: Fragment?) = push(route, origin)
}
