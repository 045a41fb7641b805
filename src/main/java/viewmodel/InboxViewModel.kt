/*
 * Keeps the inbox's notifications in a repository over thread-safe local storage and groups them
 * by day. loadNotifications sets the state to Loading, decodes the current content's notifications
 * for one language, saves them, then sets it to Loaded. group works on the repository's items as
 * they stand when it is called. It drops those whose date fails to parse and keys each day by its
 * midnight in the given zone. Days and items stay newest first, so 18:00 comes before 09:00 on one
 * day.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import app.io.AppContext
import com.allevan.interfacekit.inbox.Notifications
import core.content.ContentManager
import datetime.toZonedDateTime
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import storage.LocalStorage
import preferences.threadSafe
import storage.InboxRepository
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit

/** The inbox's notifications: those kept in local storage, where loading keeps the content's. */
class InboxViewModel : ViewModel() {
    enum class State { Idle, Loading, Loaded }

    private val resolver = AppContext.getResolver()

    private val repository = InboxRepository(resolver.get<LocalStorage>().storage.threadSafe())

    private val mutableState = MutableStateFlow(State.Idle)

    val state: StateFlow<State> = mutableState

    /** The notifications by the day of their date in [zone], newest first; one whose date can't be read is left out. */
    fun group(zone: ZoneId): Map<ZonedDateTime, List<Notifications.Notification>> =
        repository.items.value
            .mapNotNull { notification -> notification.date.toZonedDateTime(zone)?.let { it to notification } }
            .sortedByDescending { it.first }
            .groupBy({ it.first.truncatedTo(ChronoUnit.DAYS) }, { it.second })

    /** Keeps the content's notifications in [language] (its event data's "notifications") with those kept before. */
    suspend fun loadNotifications(language: String) {
        // Nothing resets this if a lookup or decode below throws, so the state then stays Loading.
        mutableState.value = State.Loading
        val event = resolver.get<ContentManager>().currentContent()?.event as? JsonObject
        // A missing content, event object, notifications section or language entry each gives
        // null, which is saved as an empty list.
        val notifications = (event?.get("notifications") as? JsonObject)?.get(language)
            ?.let { resolver.get<Json>().decodeFromJsonElement(Notifications.serializer(), it).items }
        repository.save(notifications.orEmpty())
        mutableState.value = State.Loaded
    }
}
