package header

import androidx.fragment.app.Fragment
import color.HeaderColors
import com.allevan.interfacekit.ui.views.navigationcontrols.KibaToolbar
import font.HeaderFonts
import toolbar.ToolbarConfig
import toolbar.ToolbarConfigImpl

/** A screen's toolbar set-up, under the names the locations list gives it. */
typealias HeaderConfig = ToolbarConfig

fun HeaderConfigImpl(fragment: Fragment, toolbar: KibaToolbar, colors: HeaderColors, fonts: HeaderFonts, title: String) =
    ToolbarConfigImpl(fragment, toolbar, colors, fonts, title)
