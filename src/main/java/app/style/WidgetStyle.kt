/*
 * Wraps a ThemeColors section for map pins and supplies fallback pin colours.
 */
package app.style

import android.graphics.Color
import colors.ColorScheme
import theme.ThemeColors

/** A section of the theme's colours as a map pin reads them, and the pins' default colours. */
class WidgetStyle(private val colors: ThemeColors) {
    /** The theme's keys for [name], from the section's own to the general one. */
    fun keysFor(name: String) = ArrayList(colors.keysFor(name))

    class Defaults(@JvmField val markerDefaults: Marker, @JvmField val glyphDefaults: Glyph)

    class Marker(@JvmField val fillColor: Int)

    class Glyph(@JvmField val tintColor: Int)

    /**
     * Each defaultStyle call builds new Defaults, Marker and Glyph objects.
     */
    companion object {
        /** A pin in the accent colour with a white glyph. */
        fun defaultStyle() = Defaults(Marker(ColorScheme.defaults().accent), Glyph(Color.WHITE))
    }
}
