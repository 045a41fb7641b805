/*
 * Sets up a KibaToolbar in one apply call: colours from the toolbar colour set, the title in the
 * navigation title style, then the back button.
 */
package toolbar

import androidx.fragment.app.Fragment
import colors.ToolbarColors
import com.allevan.interfacekit.ui.views.navigationcontrols.KibaToolbar
import typography.NavigationTypography

/** A screen's toolbar: its title in the theme's colours and style, and a back button when the screen can go back. */
class ToolbarConfigImpl(
    val fragment: Fragment,
    val toolbar: KibaToolbar,
    val backgroundStyle: ToolbarColors,
    val contentStyle: NavigationTypography,
    val title: String,
) : ToolbarConfig {
    override fun apply() {
        toolbar.setColors(backgroundStyle.background, backgroundStyle.content)
        toolbar.setTitle(title, contentStyle.title)
        // Any entry on the parent back stack means there is a screen to return to.
        val canGoBack = fragment.parentFragmentManager.backStackEntryCount > 0
        // Back goes through the activity's back dispatcher, so registered back callbacks get the
        // press before the default handling.
        toolbar.setBackButton(canGoBack) { fragment.requireActivity().onBackPressedDispatcher.onBackPressed() }
    }
}
