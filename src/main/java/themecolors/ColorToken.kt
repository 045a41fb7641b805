/*
 * defaults reads the default scheme on each call and wraps its accent colour as the fallback
 * token.
 */
package themecolors

import colors.ColorScheme

/** A colour the app falls back on, by its role. */
class ColorToken(val value: Int) {
    class Defaults(val fallback: ColorToken)

    companion object {
        /** The fallback is the accent colour. */
        fun defaults() = Defaults(ColorToken(ColorScheme.defaults().accent))
    }
}
