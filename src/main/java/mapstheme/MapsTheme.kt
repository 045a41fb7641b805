/*
 * Holds one shared ThemeTextStyles instance built for the "locations" section.
 */
package mapstheme

import theme.ThemeTextStyles

/** The locations list's section of the theme's text styles. */
object MapsTheme {
    val current = ThemeTextStyles("locations")
}
