package header

import androidx.fragment.app.Fragment
import colors.ToolbarColors
import com.allevan.interfacekit.ui.views.navigationcontrols.KibaToolbar
import toolbar.ToolbarConfigImpl
import typography.NavigationTypography

/** A screen's toolbar in [colors] and [fonts], with a back button when the screen can go back. */
fun HeaderConfigImpl(fragment: Fragment, toolbar: KibaToolbar, colors: ToolbarColors, fonts: NavigationTypography, title: String) =
    ToolbarConfigImpl(fragment, toolbar, colors, fonts, title)
