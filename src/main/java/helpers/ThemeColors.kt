package helpers

import resolution.FeatureResolver
import theme.resolveColor as themeColor

/** The theme's colour of the first of [keys] it names, else [default]. */
fun resolveColor(resolver: FeatureResolver, keys: List<String>, default: Int): Int = resolver.themeColor(keys, default)
