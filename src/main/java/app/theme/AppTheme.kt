/*
 * Holds one Sections, built on the object's first use; @JvmField makes it a static field for Java.
 */
package app.theme

import app.style.WidgetStyle
import theme.ThemeColors

/** The theme's sections as the geo map's pins read them. */
object AppTheme {
    @JvmField
    val current = Sections(WidgetStyle(ThemeColors("geoMap")))

    class Sections(@JvmField val widgetStyle: WidgetStyle)
}
