/*
 * Gives widgets the theme's colours and some fallback colours. style reads Theme.colors anew on
 * each access. WidgetStyle.current() maps the default scheme's primary text colour to label and
 * its accent to activityIndicator.
 */
package widget

import colors.ColorScheme
import theme.Theme
import theme.ThemeColors

/** The theme's colours as widgets read them: style.keysFor(role) gives a role's keys. */
object WidgetBinding {
    val style: ThemeColors get() = Theme.colors
}

/** The colours widgets fall back on where the theme names none. */
class WidgetStyle(val palette: Palette) {
    class Palette(val label: Int, val activityIndicator: Int)

    companion object {
        fun current() = ColorScheme.defaults().let { WidgetStyle(Palette(label = it.text.primary, activityIndicator = it.accent)) }
    }
}
