/*
 * Looks up the root navigation's container fragment. It gives null when the root isn't a
 * NavigationController or the container holds nothing.
 */
package ui

import androidx.fragment.app.Fragment
import flags.FeatureFlags
import navigation.NavigationController

/** The screen the root navigation shows now, or null when it shows none. */
fun Fragment.featureContext(): Fragment? {
    val root = FeatureFlags.rootNavigation.get() as? NavigationController<*> ?: return null
    return root.rootManager.findFragmentById(root.containerId)
}
