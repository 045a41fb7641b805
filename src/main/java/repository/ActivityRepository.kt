/*
 * Reads activities and the schedule's start as flows, and navigates to a layout by name. Activity
 * rows come from the content store's observing query, each wrapped in ActivityEntry. The start
 * follows whichever event database is current, and flatMapLatest drops the old database's stream
 * when a new one arrives.
 */
package repository

import activitymodel.ActivityEntry
import androidx.fragment.app.Fragment
import app.contentactivity.ContentActivityStore
import app.eventdb.EventDatabaseSource
import com.allevan.interfacekit.navigation.route.Route
import datetime.toZonedDateTime
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import navigation.NavigationResolver
import navigation.Navigator
import java.time.ZonedDateTime

/** The event's activities as the lists read them, and the way to a layout about one of them. */
class ActivityRepository(
    private val store: ContentActivityStore,
    private val database: EventDatabaseSource,
    private val resolver: NavigationResolver,
    private val navigator: Navigator,
) {
    /** The activities the SQL condition [query] selects (all of them for null), again whenever they change. */
    fun activities(query: String?): Flow<List<ActivityEntry>> = store.observeContentActivities(query).map { it.map(::ActivityEntry) }

    /** When the event's first time slot starts, in each current event database; null while it has none. */
    @OptIn(ExperimentalCoroutinesApi::class)
    fun timeBoundsStart(): Flow<ZonedDateTime?> =
        database.activitiesFlow().flatMapLatest { it.observeFirstStart() }.map { it.toZonedDateTime(null) }

    /** Opens the content's layout named [layout] from [origin], with [arguments] (JSON text) set into its params. */
    fun navigate(layout: String, origin: Fragment, arguments: Map<String, String>) {
        // A name with no layout in the current content is ignored; found layouts go to the
        // injected navigator's push.
        resolver.resolve(layout, arguments)?.let { navigator.push(Route.Push(it), origin) }
    }
}
