/*
 * One shared default palette; nested classes group its colours by use, and icon and palette derive
 * from accent and separator.
 */
package colors

import android.graphics.Color

/** The colours the app falls back on where the content's theme names none. */
class ColorScheme(val background: Int, val accent: Int, val separator: Separator, val text: Text) {
    class Separator(val color: Int)

    class Text(val primary: Int, val secondary: Int, val onAccent: Int) {
        val title get() = primary
        val subtitle get() = secondary
    }

    /** Icons take the accent colour. */
    val icon get() = Icon(accent)

    class Icon(val colors: Int)

    /** Widgets' borders and shadows fall back on the separator colour. */
    val palette get() = Palette(separator.color)

    class Palette(val fallbackColor: Int)

    companion object {
        // Built once; defaults() returns this same instance on each call. ARGB literals above
        // Int.MAX_VALUE are written as Long and converted with toInt(), which keeps their bits.
        private val defaults = ColorScheme(
            Color.WHITE,
            0xFF1E5AA8.toInt(),
            Separator(0xFFE0E0E0.toInt()),
            Text(0xDE000000.toInt(), 0x8A000000.toInt(), Color.WHITE),
        )

        fun defaults() = defaults
    }
}
