package theme

import android.graphics.Color
import android.view.Window
import androidx.core.graphics.ColorUtils
import androidx.core.view.WindowCompat
import app.io.AppContext
import core.content.ContentManager
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import resolution.FeatureResolver
import typography.TextStyle

/** The content's "Theme" recipe: its widget style and the text style of each role; a content without one has the defaults. */
@Serializable
data class ThemeRecipe(
    val widgetStyle: WidgetStyle = WidgetStyle(),
    val fonts: Map<String, TextStyle.Name> = emptyMap(),
) {
    companion object {
        val current: ThemeRecipe
            get() {
                val resolver = AppContext.getResolver()
                val recipe = resolver.get<ContentManager>().currentContent()?.recipes?.get("Theme") ?: return ThemeRecipe()
                return resolver.get<Json>().decodeFromJsonElement(serializer(), recipe)
            }
    }
}

/** The colours of the screens (hex colours by role, over the defaults) and their status bar. */
@Serializable
data class WidgetStyle(
    val style: Map<String, String> = emptyMap(),
    val statusBar: StatusBar = StatusBar.darkContent,
) {
    val backgroundColor: Int get() = parseColor(style["background"]) ?: defaults.colors.background

    val isDarkBackground: Boolean get() = ColorUtils.calculateLuminance(backgroundColor) < 0.5

    class Colors(val background: Int, val title: Int, val text: Int)

    class Defaults(val colors: Colors)

    companion object {
        val defaults = Defaults(Colors(background = Color.WHITE, title = 0xFF1B1B1F.toInt(), text = 0xFF45464F.toInt()))
    }
}

/** The status bar's content: light (on a dark screen) or dark. */
@Serializable
enum class StatusBar {
    lightContent,
    darkContent;

    fun applyTo(window: Window) {
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = this == darkContent
    }
}

/** The theme's widget style, of the current content. */
object WidgetBinding {
    val widgetStyle: WidgetStyle get() = ThemeRecipe.current.widgetStyle

    val colors: WidgetStyle get() = widgetStyle
}

/** The colour of a role in [style], else the caller's default. */
class ColorStyleMapper(private val style: WidgetStyle) {
    fun color(role: String, default: Int) = parseColor(style.style[role]) ?: default
}

/** The colour [color] names (hex, as "#1B1B1F"), else [default]. */
@Suppress("UnusedReceiverParameter")
fun FeatureResolver.resolveColor(color: String?, default: Int): Int = parseColor(color) ?: default

private fun parseColor(color: String?): Int? = color?.let { runCatching { Color.parseColor(it) }.getOrNull() }
