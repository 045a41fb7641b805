/*
 * Resolves text styles by role. Fonts uses the theme's style for a role, else the given Name's
 * style, and TextStyleMapper hands each request to a TextTheme's Fonts. setTextStyle applies a
 * style as a size in sp and a bold or normal typeface derived from the view's current one.
 */
package typography

import android.graphics.Typeface
import android.util.TypedValue
import android.widget.TextView
import theme.Theme

/** The text style of each role: the one the theme names for it, else the caller's default. */
class Fonts(private val styles: Map<String, TextStyle>) {
    fun resolve(role: String, default: TextStyle.Name): TextStyle = styles[role] ?: default.style
}

/** The text styles of the current content's theme. */
class TextTheme(val fonts: Fonts) {
    companion object {
        /**
         * Builds a new TextTheme on every read, so it follows the current theme configuration.
         */
        val current: TextTheme get() = TextTheme(Fonts(Theme.configuration().textStyles))
    }
}

/** Gives the text style of a role, for views that style their texts. */
class TextStyleMapper(private val theme: TextTheme) {
    fun style(role: String, default: TextStyle.Name) = theme.fonts.resolve(role, default)
}

fun TextView.setTextStyle(textStyle: TextStyle) {
    setTextSize(TypedValue.COMPLEX_UNIT_SP, textStyle.size)
    typeface = Typeface.create(typeface, if (textStyle.bold) Typeface.BOLD else Typeface.NORMAL)
}
