package translation

import localization.LocalizedStringResolver
import resolution.FeatureResolver

/** The content's texts. */
object Translations {
    /** The translator of the started container [resolver]. */
    fun translator(resolver: FeatureResolver): LocalizedStringResolver = resolver.get<LocalizedStringResolver>()
}
