package color

import resolution.FeatureResolver
import theme.resolveColor

/** The theme's colours, as the reminder interval buttons resolve them. */
object ColorResolver {
    /** The theme's colour of the first of [keys] it names, else [default]. */
    @JvmStatic
    fun resolve(resolver: FeatureResolver, keys: List<String>, default: Int) = resolver.resolveColor(keys, default)
}
