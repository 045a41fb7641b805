/*
 * Wires a screen's back and close buttons to the fragment managers above it. bind reads those
 * managers when it is called, so it has to run while the host fragment is attached, or
 * parentFragmentManager throws. Calling it again restyles the buttons and replaces their
 * listeners.
 */
package controls

import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.allevan.interfacekit.ui.views.navigationcontrols.NavigateBackButton
import com.allevan.interfacekit.ui.views.navigationcontrols.NavigateCloseButton
import feature.FeatureKeys
import navigation.FeatureFragment

/** A screen's navigation buttons, set up once its view is made. */
interface NavigationControls {
    fun bind()
}

/**
 * Back pops the top screen of the host's navigation; close dismisses the host with what presented it
 * (its FeatureFragment container, if it has one). Each shows only when there is something to pop.
 */
class StandardNavigationControls(
    private val hostFragment: Fragment,
    private val navigateBack: NavigateBackButton,
    private val navigateClose: NavigateCloseButton,
    private val darkNavigationControls: Boolean,
) : NavigationControls {

    override fun bind() {
        val back = hostFragment.parentFragmentManager
        // When the host sits inside a FeatureFragment, close works on that container's manager, so
        // the whole presented feature is dismissed rather than only the inner screen.
        val presented = hostFragment.parentFragment as? FeatureFragment ?: hostFragment
        val close = presented.parentFragmentManager

        navigateBack.style(darkNavigationControls)
        // Visibility is set once, when bind runs; later back stack changes don't update it.
        navigateBack.isVisible = back.backStackEntryCount > 0
        navigateBack.setOnClickListener { back.popBackStack() }

        navigateClose.style(darkNavigationControls)
        navigateClose.isVisible = close.backStackEntryCount > 0
        navigateClose.setOnClickListener {
            // Pops down to the entry named by the presented fragment's key, inclusive, so that
            // entry and everything above it are removed.
            close.popBackStack(FeatureKeys.keyOf(presented), FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
    }
}
