/*
 * Loads the current project's stored notifications into a state flow when built and publishes
 * again after each save. A save merges inside the storage's update, which hands it the kept text
 * and takes back the merged text.
 */
package storage

import com.allevan.interfacekit.inbox.Notifications
import core.content.ContentManager
import dependencies.get
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.serialization.json.Json
import preferences.ThreadSafeStorage

/** The inbox's notifications, kept in local storage apart for each project (the current content's). */
class InboxRepository(private val storage: ThreadSafeStorage) {
    private val json = get<Json>()

    /**
     * Fixed when the repository is built; with no current content the key ends in an empty
     * project, "inbox.notifications.".
     */
    private val key = "$KEY.${get<ContentManager>().currentContent()?.project.orEmpty()}"

    private val stored = MutableStateFlow(decode(storage.read(key)))

    val items: StateFlow<List<Notifications.Notification>> = stored

    /** Keeps [notifications]; each replaces the kept one with its id. */
    fun save(notifications: List<Notifications.Notification>) {
        val ids = notifications.map { it.id }.toSet()
        // For example, kept ids 1 and 2 and saved ids 2 and 3 give 1, then the new 2 and 3: saved
        // notifications go last and replace older copies.
        val text = storage.update(key) { kept ->
            json.encodeToString(Notifications.serializer(), Notifications(decode(kept).filterNot { it.id in ids } + notifications))
        }
        // Set from the text update returned, so the flow shows the merged list, not just the saved
        // one.
        stored.value = decode(text)
    }

    private fun decode(text: String?) =
        text?.let { json.decodeFromString(Notifications.serializer(), it).items }.orEmpty()

    private companion object {
        const val KEY = "inbox.notifications"
    }
}
