/*
 * Builds the activity detail screen's data and keeps it current. Subclasses implement getActivity,
 * whose contract is to store the loaded detail in detail as well as return it. getActivityDetail
 * calls it for every non-null event database the source emits, then switches to following detail.
 * So a new database triggers a reload, while favourite changes made through addFavorite and
 * removeFavorite reach collectors straight from the state flow. detailOf shapes the data: it reads
 * the current database's schedule rows, localizes the texts and converts the times into zone.
 * getWidgetCollections ignores its argument and returns the one shared widgetCollections flow.
 */
package viewmodel

import activitydetailmodel.ActivityDetail
import androidx.lifecycle.ViewModel
import app.contentactivity.ContentActivityStore
import app.eventdb.EventDatabaseSource
import com.allevan.event.dao.ContentActivityEntity
import com.allevan.event.scheduleItem.ui.ScheduleItemViewData
import com.allevan.interfacekit.favorites.FavoritesManager
import com.allevan.interfacekit.widgets.ui.widgetcollection.integration.WidgetCollectionCellLayoutData
import datetime.toZonedDateTime
import db.ScheduleItemDao
import db.ScheduleItemDaoImpl
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.onEach
import localization.LocalizedStringResolver
import java.time.ZonedDateTime
import java.time.ZoneId

/**
 * The activity detail's view model: [getActivity] loads an activity with its schedule items into [detail],
 * which changes again with its favourite state.
 */
abstract class ActivityViewModel(
    @JvmField val store: ContentActivityStore,
    private val database: EventDatabaseSource,
    val favorites: FavoritesManager<Long>,
    private val strings: LocalizedStringResolver,
    private val zone: ZoneId,
) : ViewModel() {
    /** The detail last loaded. */
    @JvmField
    val detail = MutableStateFlow<ActivityDetail?>(null)

    /** Loads the activity with [activityId] into [detail] and gives it; null when there is none. */
    abstract suspend fun getActivity(activityId: Long, showAll: Boolean): ActivityDetail?

    /**
     * The activity with [activityId] and its schedule items (past ones too with [showAll]), loaded from each
     * current event database, and again as its favourite state changes.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    fun getActivityDetail(activityId: Long, showAll: Boolean): Flow<ActivityDetail> =
        database.observeDatabase().filterNotNull().onEach { getActivity(activityId, showAll) }.flatMapLatest { detail.filterNotNull() }

    /** The detail of [activity]: its schedule items' time slots (each once) in time order, without those already over unless [showAll]. */
    fun detailOf(activity: ContentActivityEntity, showAll: Boolean): ActivityDetail {
        // Taken once per call, so every end time below is compared with the same instant.
        val now = ZonedDateTime.now(zone)
        // Reads the database's current value instead of waiting on the flow. When there is no
        // database yet, dao is null and the activity comes back with no schedule items.
        val dao: ScheduleItemDao? = database.observeDatabase().value?.let(::ScheduleItemDaoImpl)
        val rows = dao?.findByActivityId(activity.id).orEmpty()
        // This makes one entry per row. distinct drops entries that compare equal. The filter
        // drops entries that ended before now unless showAll is set: an end at 10:00 is dropped at
        // 11:00, and a null end always stays. The rest sort by start.
        val items = rows.map { row ->
            val item = row.scheduleItem
            ScheduleItemViewData(
                item.id,
                strings.localize(item.name.orEmpty()),
                subtitle = item.subtitle?.let(strings::localize),
                startDate = row.timeSlot.startDate.toZonedDateTime(zone),
                endDate = row.timeSlot.endDate.toZonedDateTime(zone),
                stageName = row.stage?.name?.let(strings::localize),
            )
        }.distinct().filter { showAll || it.endDate?.isBefore(now) != true }.sortedBy { it.startDate }
        // The first photo becomes the image, or null when there are none. The favourite flag is
        // read from the manager at build time.
        return ActivityDetail(
            activity.id,
            strings.localize(activity.name),
            activity.subtitle?.let(strings::localize),
            activity.description?.let(strings::localize),
            activity.photos.firstOrNull(),
            items,
            favorites.isFavorite(activity.id),
        )
    }

    /**
     * The manager is updated before the copy is published. The copy takes every other field from
     * the argument, not from what detail holds.
     */
    fun addFavorite(detail: ActivityDetail) {
        favorites.add(detail.id)
        this.detail.value = detail.copy(isFavorite = true)
    }

    /**
     * Mirrors addFavorite, clearing the flag.
     */
    fun removeFavorite(detail: ActivityDetail) {
        favorites.remove(detail.id)
        this.detail.value = detail.copy(isFavorite = false)
    }

    /** What analytics sends with the activity's screen views: its name, as the content gives it. */
    suspend fun createActivityPayload(activityId: Long): String? = store.observeContentActivity(activityId).first()?.name

    /** The widget collections that the activity detail's layout names, as its fragment hands them on. */
    @JvmField
    val widgetCollections = MutableStateFlow<List<WidgetCollectionCellLayoutData>>(emptyList())

    /** The widget collections shown with the event [eventId]: those its layout names. */
    @Suppress("UNUSED_PARAMETER")
    fun getWidgetCollections(eventId: Long): Flow<List<WidgetCollectionCellLayoutData>> = widgetCollections
}
