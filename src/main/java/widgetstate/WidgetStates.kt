/*
 * Holds the text-style lookups for widget states, each backed by a theme text-style section.
 */
package widgetstate

import theme.ThemeTextStyles
import typography.TextStyle

/** The states widgets show themselves in. */
object WidgetStates {
    /** The title-counter widget's text styles: the theme's for a role in its "widget.titleCounter" section, else the default. */
    class TitleCounterState(private val styles: ThemeTextStyles = ThemeTextStyles("widget.titleCounter")) {
        /**
         * Each call goes straight to the section; this class keeps no cache.
         */
        fun textStyle(role: String, default: TextStyle) = styles.style(role, default)
    }
}
