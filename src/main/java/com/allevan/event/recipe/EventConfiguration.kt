/*
 * Decodes the event recipe from applied content into a typed config, with a tracker that decodes
 * it again each time content is applied.
 */
package com.allevan.event.recipe

import core.content.ContentManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/** The content's event recipe ("EventConfiguration"): the reminders' icon. */
@Serializable
data class EventConfiguration(val reminders: Reminders? = null) {
    @Serializable
    data class Reminders(val iconName: String? = null)
}

/** Follows the event recipe of the content the app shows: [events] gives it (null without one) as content is applied. */
class EventConfigurationTracker(contentManager: ContentManager, json: Json) {
    /**
     * Missing content or a missing recipe gives null. A recipe the serializer cannot read makes
     * decodeFromJsonElement throw, which ends this flow with that error.
     */
    val events: Flow<EventConfiguration?> = contentManager.applied.map { content ->
        content?.recipes?.get("EventConfiguration")?.let { json.decodeFromJsonElement(EventConfiguration.serializer(), it) }
    }
}
