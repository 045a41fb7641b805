/*
 * Resolves a layout's Feature from the container and pushes the fragment it builds onto a
 * navigation controller. The controller is found by walking up from the origin fragment through
 * its parents. When no ancestor is one, the root navigation held by the feature flags is used.
 */
package navigation

import androidx.fragment.app.Fragment
import com.allevan.interfacekit.navigation.feature.info.FeatureInfo
import com.allevan.interfacekit.navigation.route.Route
import feature.Feature
import flags.FeatureFlags
import registration.FeatureParams
import resolution.FeatureResolver
import result.unwrap

/**
 * Shows a route's layout: the Feature bound under the layout's key decodes its params and makes its
 * fragment, which the nearest navigation controller (else the root one) pushes.
 */
class FeatureNavigator(private val resolver: FeatureResolver) : Navigator {

    fun fragmentFor(info: FeatureInfo): Fragment {
        // The layout's key is the qualifier; unwrap throws when no Feature is bound under it.
        val feature = resolver.get(Feature::class, info.key, FeatureParams()).unwrap() as Feature
        return feature.createFragment(feature.decodeParams(info.data))
    }

    override fun push(route: Route, origin: Fragment?) {
        // Used as an expression, this when compiles only because Push covers every Route.
        val fragment = when (route) {
            is Route.Push -> fragmentFor(route.feature)
        }
        controllerOf(origin).pushLayout(fragment)
    }

    override fun open(origin: Fragment?, info: FeatureInfo, background: Int) {
        val fragment = fragmentFor(info)
        // The fragment has no view yet when it is pushed, so the colour is applied once a view
        // lifecycle owner appears; null marks a destroyed view.
        fragment.viewLifecycleOwnerLiveData.observe(fragment) { if (it != null) fragment.requireView().setBackgroundColor(background) }
        controllerOf(origin).pushLayout(fragment)
    }

    private fun controllerOf(origin: Fragment?): NavigationController<*> {
        var candidate = origin
        // Stops at the first controller, which may be the origin itself.
        while (candidate != null && candidate !is NavigationController<*>) candidate = candidate.parentFragment
        return candidate as? NavigationController<*> ?: FeatureFlags.rootNavigation.get() as NavigationController<*>
    }
}
