package core.content

import android.content.Context
import com.allevan.core.content.manager.Content
import com.allevan.core.recipe.CoreConfiguration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.serialization.json.Json

/** Holds the content the app shows: the first project's comes with the app, in assets/content.json. */
class ContentManager(private val context: Context, private val json: Json) {
    private val current = MutableStateFlow<Content?>(null)

    fun currentContent(): Content? = current.value

    /** The keys of the projects whose content is held. */
    fun keys(): List<String> = listOfNotNull(currentContent()?.project)

    fun bundledContent(): Content =
        context.assets.open(BUNDLED).use { json.decodeFromString(Content.serializer(), it.readBytes().decodeToString()) }

    /** Makes [content] the current one. */
    fun applyContent(content: Content, silently: Boolean): Flow<Content> = flow {
        current.value = content
        emit(content)
    }

    fun coreConfiguration(): CoreConfiguration? =
        currentContent()?.recipes?.get("CoreConfiguration")?.let { json.decodeFromJsonElement(CoreConfiguration.serializer(), it) }

    companion object {
        const val BUNDLED = "content.json"
    }
}
