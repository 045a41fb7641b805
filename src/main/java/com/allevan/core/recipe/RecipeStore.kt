/*
 * Derives the core recipe from the applied content, decoding the "CoreConfiguration" entry each
 * time content changes.
 */
package com.allevan.core.recipe

import core.content.ContentManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.serialization.json.Json

/** The core recipe of the content the app shows: [recipe] follows it as content is applied (null before any). */
class RecipeStore(contentManager: ContentManager, json: Json) {
    /**
     * Null content or a missing recipe gives null. A malformed recipe makes decoding throw inside
     * the collector. The flow is cold, so each collector decodes on its own.
     */
    val recipe: Flow<CoreConfiguration?> = contentManager.applied.map { content ->
        content?.recipes?.get("CoreConfiguration")?.let { json.decodeFromJsonElement(CoreConfiguration.serializer(), it) }
    }
}
