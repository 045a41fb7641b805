/*
 * Maps a layout name in the applied content to its FeatureInfo, merging string arguments into the
 * layout's JSON params.
 */
package navigation

import com.allevan.interfacekit.navigation.feature.info.FeatureInfo
import com.allevan.interfacekit.navigation.route.Route
import core.content.ContentManager
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject

/**
 * Resolves a route link: the name of a layout of the current content. Each argument (its value is
 * JSON text, as "\"42\"") is set into the layout's params. A link that names no layout gives null.
 */
class NavigationResolver(private val contentManager: ContentManager, private val json: Json) {
    fun resolve(link: String?, arguments: Map<String, String>?): FeatureInfo? {
        // A null link, no applied content or an unknown name each give null.
        val layout = contentManager.currentContent()?.layouts?.get(link ?: return null) ?: return null
        // With no arguments the layout is returned untouched.
        if (arguments.isNullOrEmpty()) return layout
        // Arguments override keys already in params, and params that are not an object are
        // replaced; e.g. data {"a":1} with a="2" gives {"a":2}. Argument text that isn't valid
        // JSON throws.
        val params = (layout.data as? JsonObject ?: JsonObject(emptyMap())) + arguments.mapValues { json.parseToJsonElement(it.value) }
        return layout.copy(data = JsonObject(params))
    }

    /** The route that pushes the layout [layoutId] names, with [params] set into its params; null when it names none. */
    fun resolveRoute(layoutId: String, params: Map<String, String>): Route? = resolve(layoutId, params)?.let { Route.Push(it) }

    /** The route to the layout [link] names, with [params] when given. */
    fun routeFor(link: String, params: Map<String, String>?): Route? = resolve(link, params)?.let { Route.Push(it) }
}
