/*
 * Gives the controller a concrete fragment host: its layout's frame view is the container, and its
 * own child manager serves as both managers.
 */
package navigation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.allevan.egx.R

open class NavigationFragment :
        Fragment(R.layout.navigation_fragment),
        NavigationController<NavigationFragment> {

    final override val containerId: Int
        get() = R.id.navigationFrameLayout

    final override val childManager: FragmentManager
        get() = childFragmentManager
}
