package helpers

import resolution.FeatureResolver
import theme.resolveColor as themeColor

/** The theme's colours, as the widget layouts look them up. */
object ColorResolver {
    /** The theme's colour of the first of [keys] it names, else [default]. */
    fun resolveColor(container: FeatureResolver, keys: List<String>, default: Int) = container.themeColor(keys, default)
}
