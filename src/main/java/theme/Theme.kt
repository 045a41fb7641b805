/*
 * Reads the current content's theme recipe again on each lookup, decoding it with the resolver's
 * Json, or using an empty configuration when there is no recipe. Colour and text-style sections
 * are only dotted paths: a lookup turns a path and a name into keys from the most specific to the
 * most general and takes the first one the recipe defines, else the caller's default. WidgetStyle
 * and ColorStyleMapper read single role names instead, and parseColor turns a missing or
 * unparsable colour into null, so the default applies.
 */
package theme

import android.graphics.Color
import android.view.Window
import androidx.core.graphics.ColorUtils
import androidx.core.view.WindowCompat
import app.io.AppContext
import colors.ColorScheme
import com.allevan.interfacekit.color.DefaultColors
import core.content.ContentManager
import kotlinx.serialization.json.Json
import resolution.FeatureResolver
import typography.TextStyle

/** The current content's theme (its "ThemeConfiguration" recipe): colours and text styles by section. */
object Theme {
    val colors = ThemeColors("")

    val textStyles = ThemeTextStyles("")

    /**
     * Nothing is cached: each call resolves the content manager and Json and decodes again, so a
     * change of content shows at once; a malformed recipe throws while decoding.
     */
    fun configuration(resolver: FeatureResolver = AppContext.getResolver()): ThemeConfiguration {
        val recipe = resolver.get<ContentManager>().currentContent()?.recipes?.get("ThemeConfiguration")
            ?: return ThemeConfiguration()
        return resolver.get<Json>().decodeFromJsonElement(ThemeConfiguration.serializer(), recipe)
    }

    /** A section's keys for [name], from the section's own ("list.title") to the general one ("title"). */
    fun keys(path: String, name: String): List<String> {
        val parts = path.split('.').filter { it.isNotEmpty() }
        // For path "schedule.timeline" and name "stage" this gives "schedule.timeline.stage",
        // "timeline.stage" and "stage"; an empty path gives only "stage", since its one empty part
        // is filtered out.
        return parts.indices.map { parts.drop(it).joinToString(".", postfix = ".$name") } + name
    }
}

/** The theme's colour of the first of [keys] it names, else [default]. */
fun FeatureResolver.resolveColor(keys: List<String>, default: Int): Int {
    val colors = Theme.configuration(this).colors
    // The first key present wins: with both "list.title" and "title" set, the list's colour is
    // used.
    return keys.firstNotNullOfOrNull { colors[it] }?.let(Color::parseColor) ?: default
}

/** A section of the theme's colours, named by its dotted [path]. */
open class ThemeColors(val path: String) {
    fun keysFor(name: String) = Theme.keys(path, name)

    /**
     * An empty path gives the name alone, so section("list") of the root is "list", not ".list".
     */
    fun section(name: String) = ThemeColors(if (path.isEmpty()) name else "$path.$name")

    val list get() = section("list")

    val emptyView get() = section("emptyView")

    val filteringBar get() = section("filteringBar")

    val toolbar get() = section("toolbar")

    /**
     * Resolves through the app's resolver, so the colour follows the current content on every
     * call.
     */
    fun color(name: String, default: Int) = AppContext.getResolver().resolveColor(keysFor(name), default)

    fun backgroundColor() = color("background", ColorScheme.defaults().background)

    fun borderColor() = color("border", ColorScheme.defaults().separator.color)

    /**
     * Ignores this section's path, because the status bar is set for the whole theme.
     */
    fun statusBar() = Theme.configuration().statusBar
}

/** A section of the theme's text styles, named by its dotted [path]. */
open class ThemeTextStyles(val path: String) {
    fun section(name: String) = ThemeTextStyles(if (path.isEmpty()) name else "$path.$name")

    val text get() = section("text")

    val emptyView get() = section("emptyView")

    val filteringBar get() = section("filteringBar")

    val favoritesTextStyles get() = section("favorites")

    val toolbar get() = section("toolbar")

    /** The theme's style of the first key for [name] it names, else [default]. */
    fun style(name: String, default: TextStyle): TextStyle {
        val styles = Theme.configuration().textStyles
        // Takes the first key the recipe defines, most specific first, in the same order as the
        // colours.
        return Theme.keys(path, name).firstNotNullOfOrNull { styles[it] } ?: default
    }
}

/** The theme's colours by role, over the defaults, and its status bar, as whole-screen views read them. */
data class WidgetStyle(
    val style: Map<String, String> = emptyMap(),
    val statusBar: DefaultColors.StatusBar = DefaultColors.StatusBar.LIGHT,
) {
    /**
     * A missing or unparsable background falls back to white.
     */
    val backgroundColor: Int get() = parseColor(style["background"]) ?: defaults.colors.background

    /**
     * Luminance runs from 0 for black to 1 for white; anything below half counts as dark.
     */
    val isDarkBackground: Boolean get() = ColorUtils.calculateLuminance(backgroundColor) < 0.5

    class Colors(val background: Int, val title: Int, val text: Int)

    class Defaults(val colors: Colors)

    companion object {
        val defaults = Defaults(Colors(background = Color.WHITE, title = 0xFF1B1B1F.toInt(), text = 0xFF45464F.toInt()))
    }
}

/** Shows the status bar's icons dark on a light bar, light on a dark one. */
fun DefaultColors.StatusBar.applyTo(window: Window) {
    // Dark icons (appearance-light) are set only for LIGHT; any other value clears it.
    WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = this == DefaultColors.StatusBar.LIGHT
}

/** The theme's widget style, of the current content. */
object WidgetBinding {
    /**
     * Built fresh on every read, carrying over the recipe's colour map and status bar.
     */
    val widgetStyle: WidgetStyle get() = Theme.configuration().let { WidgetStyle(it.colors, it.statusBar) }

    val colors: WidgetStyle get() = widgetStyle
}

/** The colour of a role in [style], else the caller's default. */
class ColorStyleMapper(private val style: WidgetStyle) {
    /**
     * Looks the role up by its exact name, with no section keys; an unparsable value falls back to
     * the default.
     */
    fun color(role: String, default: Int) = parseColor(style.style[role]) ?: default
}

/** The colour [color] names (hex, as "#1B1B1F"), else [default]. */
@Suppress("UnusedReceiverParameter")
fun FeatureResolver.resolveColor(color: String?, default: Int): Int = parseColor(color) ?: default

/**
 * runCatching turns Color.parseColor's exception into null, so "#12" gives null while "#1B1B1F"
 * parses.
 */
private fun parseColor(color: String?): Int? = color?.let { runCatching { Color.parseColor(it) }.getOrNull() }
