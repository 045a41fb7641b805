/*
 * textStyleMapper wraps the root text styles, so mapper[role, default] looks only at the role's
 * own key and reads the theme afresh each time; resolveColor forwards to the resolver's extension.
 */
package theme

import resolution.FeatureResolver
import typography.TextStyle

/** The current theme's text styles as screens ask for them: textStyleMapper[role, default]. */
object ThemeManager {
    val textStyleMapper = TextStyleMapper(Theme.textStyles)

    class TextStyleMapper(private val styles: ThemeTextStyles) {
        operator fun get(role: String, default: TextStyle) = styles.style(role, default)
    }
}

/** The theme's colour of the first of [keys] it names, else [default]. */
fun resolveColor(resolver: FeatureResolver, keys: List<String>, default: Int): Int = resolver.resolveColor(keys, default)
