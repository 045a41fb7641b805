package featureinfo

import com.allevan.interfacekit.navigation.feature.info.FeatureInfo
import navigation.NavigationResolver

/** The feature infos of the current content: its layouts, by name. */
class FeatureInfoRepository(private val resolver: NavigationResolver) {
    /** The layout named [id], with [arguments] (JSON text) set into its params; null when there is none. */
    fun find(id: String, arguments: Map<String, String>?): FeatureInfo? = resolver.resolve(id, arguments)
}
