package colors

import resolution.FeatureResolver
import theme.resolveColor

/** The theme's colours, as the widgets resolve them. */
object ColorResolver {
    /** The theme's colour of the first key of [colorSet] it names, else [backupColor]. */
    fun resolve(context: FeatureResolver, colorSet: List<String>, backupColor: Int) = context.resolveColor(colorSet, backupColor)
}
