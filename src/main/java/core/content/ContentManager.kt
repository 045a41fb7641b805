/*
 * Keeps the app's content in memory. current holds what is applied, kept maps project keys to
 * loaded content, and announced changes only on applies that are not silent, so observers of
 * applied see only those switches. Nothing here is persisted, and the bundled content is read
 * fresh from assets on every call.
 */
package core.content

import android.content.Context
import com.allevan.core.content.manager.Content
import com.allevan.core.recipe.CoreConfiguration
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.serialization.json.Json

/** Holds the content the app shows: the first project's comes with the app, in assets/content.json. */
class ContentManager(private val context: Context, private val json: Json) {
    /**
     * Null until an applyContent flow is first collected, so currentContent, keys and
     * coreConfiguration give null or an empty list before then.
     */
    private val current = MutableStateFlow<Content?>(null)
    /**
     * A concurrent map, so keep can be called from loader coroutines on other threads. Content
     * kept later for the same project replaces the earlier one.
     */
    private val kept = ConcurrentHashMap<String, Content>()
    private val announced = MutableStateFlow<Content?>(null)

    /** The last content applied not silently: the app shows its home. */
    val applied: StateFlow<Content?> = announced

    fun currentContent(): Content? = current.value

    /** The keys of the projects whose content is held. */
    fun keys(): List<String> = listOfNotNull(currentContent()?.project)

    /**
     * Reads and decodes the whole asset on every call; a missing or malformed file throws.
     */
    fun bundledContent(): Content =
        context.assets.open(BUNDLED).use { json.decodeFromString(Content.serializer(), it.readBytes().decodeToString()) }

    /** Makes [content] the current one. */
    fun applyContent(content: Content, silently: Boolean): Flow<Content> = flow {
        current.value = content
        if (!silently) announced.value = content
        emit(content)
    }

    /** Keeps a project's loaded content, for [contentFor]. */
    fun keep(content: Content) {
        kept[content.project] = content
    }

    /** The content kept for [project], if it was loaded. */
    fun contentFor(project: String): Content? = kept[project]

    /**
     * Decodes the CoreConfiguration recipe on every call. It gives null when no content is current
     * or the content has no such recipe.
     */
    fun coreConfiguration(): CoreConfiguration? =
        currentContent()?.recipes?.get("CoreConfiguration")?.let { json.decodeFromJsonElement(CoreConfiguration.serializer(), it) }

    companion object {
        const val BUNDLED = "content.json"
    }
}
