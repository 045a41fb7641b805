package theme

import com.allevan.interfacekit.color.DefaultColors
import kotlinx.serialization.Serializable
import typography.TextStyle

/** The content's theme recipe: colours ("#RRGGBB" or "#AARRGGBB") and text styles by key, and the status bar. */
@Serializable
data class ThemeConfiguration(
    val colors: Map<String, String> = emptyMap(),
    val textStyles: Map<String, TextStyle> = emptyMap(),
    val statusBar: DefaultColors.StatusBar = DefaultColors.StatusBar.LIGHT,
)
