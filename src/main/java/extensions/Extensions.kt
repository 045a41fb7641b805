package extensions

import resolution.FeatureResolver
import theme.resolveColor as themeColor

/** The theme's colour of the first of [keys] it names, else [default]. */
fun FeatureResolver.resolveColor(keys: List<String>, default: Int): Int = themeColor(keys, default)
