/*
 * current is rebuilt on each read over the widget section, so colors("title") gives
 * "widget.title", then "title".
 */
package style

import theme.Theme
import theme.ThemeColors

/** The widgets' colours in the current theme: current.style.colors(role) gives the keys of a role in its "widget" section. */
class WidgetBinding(val style: Colors) {
    class Colors(private val section: ThemeColors) {
        fun colors(role: String) = section.keysFor(role)
    }

    companion object {
        val current get() = WidgetBinding(Colors(Theme.colors.section("widget")))
    }
}
