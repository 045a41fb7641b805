/*
 * Holds one ThemeTextStyles for "activities", created when the object first loads.
 */
package typography

import theme.ThemeTextStyles

/** The activities list's section of the theme's text styles. */
object ActivityTextStyles {
    val styles = ThemeTextStyles("activities")
}
