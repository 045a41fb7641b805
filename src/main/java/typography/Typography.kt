package typography

import android.graphics.Typeface
import android.util.TypedValue
import android.widget.TextView
import kotlinx.serialization.Serializable
import theme.ThemeRecipe

/** A text style: its size in sp and whether it is bold. */
data class TextStyle(val size: Float, val bold: Boolean) {
    /** The named styles of the type scale. */
    @Serializable
    enum class Name(val style: TextStyle) {
        titleL(TextStyle(22f, true)),
        titleM(TextStyle(18f, true)),
        bodyL(TextStyle(16f, false)),
        bodyM(TextStyle(14f, false)),
        labelS(TextStyle(12f, false)),
    }
}

/** The text style of each role: the one the theme names for it, else the caller's default. */
class Fonts(private val names: Map<String, TextStyle.Name>) {
    fun resolve(role: String, default: TextStyle.Name): TextStyle = (names[role] ?: default).style
}

/** The text styles of the current content's theme. */
class TextTheme(val fonts: Fonts) {
    companion object {
        val current: TextTheme get() = TextTheme(Fonts(ThemeRecipe.current.fonts))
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
