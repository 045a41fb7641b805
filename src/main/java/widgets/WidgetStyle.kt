/*
 * Builds the fallback widget colours. Label and accent come from the default colour scheme, while
 * the background is fixed.
 */
package widgets

import colors.ColorScheme

/** The colours widgets fall back on where the theme names none. */
class WidgetStyle(val label: Label, val background: Background, val accent: Accent) {
    class Label(val regular: Int)

    class Background(val neutral: Int)

    class Accent(val strong: Int)

    companion object {
        /**
         * Only the background ignores ColorScheme.defaults(); it is the same constant in every
         * scheme.
         */
        fun defaults() = ColorScheme.defaults().let { WidgetStyle(Label(it.text.primary), Background(0xFFE0E0E0.toInt()), Accent(it.accent)) }
    }
}
