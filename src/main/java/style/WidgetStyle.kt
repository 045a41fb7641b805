/*
 * A named theme colour section whose colors gives only lookup keys, never values. Root is the
 * whole theme with an options section under it, and Defaults builds a Palette by copying four
 * colours of the default scheme, each Tone with its variant equal to its base.
 */
package style

import colors.ColorScheme
import theme.ThemeColors

/**
 * A section of the theme's colours, as the reminders screens read it: [colors] gives the keys a colour is
 * looked up by; [Defaults] gives the palette of the default colours (the ColorScheme).
 */
open class WidgetStyle(path: String) : ThemeColors(path) {
    fun colors(name: String) = keysFor(name)

    /** The theme's whole colours, with its section of options (radio buttons and their texts). */
    class Root : WidgetStyle("") {
        // Keys here run from "options.name" to "name".
        @JvmField
        val options = WidgetStyle("options")
    }

    /** A default colour and its variant. */
    class Tone(@JvmField val base: Int, @JvmField val variant: Int = base)

    /**
     * Its fields are public, so Java reads them directly.
     */
    class Palette(@JvmField val primary: Tone, @JvmField val outline: Tone, @JvmField val content: Tone, @JvmField val surface: Tone)

    object Defaults {
        /** The default colours by role: the accent, the separators, the text and the background. */
        @JvmStatic
        fun palette() = ColorScheme.defaults().let { Palette(Tone(it.accent), Tone(it.separator.color), Tone(it.text.primary), Tone(it.background)) }
    }
}
