package app.schedule

import android.content.Context
import app.io.AppContext
import automation.AutomationTracker
import com.allevan.event.automation.Automation
import com.allevan.interfacekit.favorites.FavoritesManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonPrimitive
import localstorage.LocalStorageKey
import remote.RemoteStateRepository
import settings.SettingsRepository
import storage.LocalStorage

/**
 * The user's schedule ("MySchedule"): schedule item ids kept in local storage. Each change is written
 * to the remote state (group "mySchedule": the items and the reminder interval) and tracked for the
 * automations; the first item ever added also runs "MySchedule.firstItemAdded", once.
 */
class MyScheduleFavoritesManager(
    private val remoteState: RemoteStateRepository,
    private val localStorage: Lazy<LocalStorage>,
    private val automationTracker: AutomationTracker,
    private val settings: SettingsRepository,
    private val scope: CoroutineScope,
) : FavoritesManager<Long>(AppContext.getResolver().get<Context>(), "MySchedule", Long.serializer()) {

    override fun add(id: Long) {
        super.add(id)
        changed(FIRST_ITEM_ADDED.takeIf { firstAdd() })
    }

    override fun remove(id: Long) {
        super.remove(id)
        changed(null)
    }

    /** Whether no item was added before; remembered in local storage. */
    private fun firstAdd(): Boolean {
        val container = localStorage.value.preferences.container
        if (container.getString(FIRST_ADD_KEY) != null) return false
        container.putString(FIRST_ADD_KEY, "true")
        return true
    }

    private fun changed(first: Automation.Key?) {
        val ids = items()
        val reminder = settings.reminderInterval.get()
        scope.launch {
            remoteState.update(GROUP, mapOf("items" to JsonArray(ids.map(::JsonPrimitive)), "reminderMinutes" to JsonPrimitive(reminder)))
            automationTracker.track(CHANGED)
            first?.let { automationTracker.track(it) }
        }
    }

    companion object {
        const val GROUP = "mySchedule"
        val CHANGED = Automation.Key("MySchedule.changed")
        val FIRST_ITEM_ADDED = Automation.Key("MySchedule.firstItemAdded")
        private val FIRST_ADD_KEY = LocalStorageKey("@", "mySchedule.firstItemAdded")
    }
}
