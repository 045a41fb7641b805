/*
 * getPerformerFlow recomputes the detail on every favourites emission. A newer emission cancels an
 * unfinished read, and null results are skipped. Each read goes through the base getPerformer,
 * which calls back getRepository and toDetail. toDetail localizes the performer's texts, turns
 * each schedule row into view data, drops duplicates by equality and sorts the rest with
 * ItemNameComparator.
 */
package event.performers.tags

import com.allevan.event.performers.Performer
import com.allevan.event.performers.PerformersRepository
import com.allevan.event.scheduleItem.ui.ScheduleItemViewData
import com.allevan.interfacekit.favorites.FavoritesManager
import datetime.toZonedDateTime
import db.ScheduleItemTimeSlotStageJoined
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.mapLatest
import localization.LocalizedStringResolver
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/** A performer as its detail shows it: its texts in the content's language, its photos and tags, and its schedule items by name. */
data class PerformerDetail(
    val id: String,
    val name: String?,
    val subtitle: String?,
    val description: String?,
    val photos: List<String>,
    val tags: List<String>,
    val scheduleItems: List<ScheduleItemViewData>,
)

/** The performer detail's view model: the performer, again whenever the favourites change, and its favourite state. */
@OptIn(ExperimentalCoroutinesApi::class)
class TagsViewModel(
    private val performers: PerformersRepository,
    val favorites: FavoritesManager<String>,
    private val strings: LocalizedStringResolver,
    private val zone: ZoneId,
) : LorbeLorViewModel() {
    override fun getRepository() = performers

    /** The performer [id] (with its schedule items when [includeScheduleItems]); nothing while there is no such performer. */
    fun getPerformerFlow(id: String, includeScheduleItems: Boolean): Flow<PerformerDetail> =
        favorites.itemsFlow().mapLatest { performer(id, includeScheduleItems) }.filterNotNull()

    /** The performer's name, as the content names it; null when there is no such performer. */
    suspend fun getName(id: String): String? = performer(id, false)?.name

    /**
     * Casts the base method's Object result to the detail; null means there is no performer with
     * this id.
     */
    private suspend fun performer(id: String, includeScheduleItems: Boolean) = getPerformer(id, includeScheduleItems) as PerformerDetail?

    override fun toDetail(performer: Performer, scheduleItems: List<*>) = PerformerDetail(
        performer.id,
        strings.localize(performer.name),
        performer.subtitle?.let(strings::localize),
        performer.description?.let(strings::localize),
        performer.photos,
        performer.tags,
        scheduleItems.map { row -> toViewData(row as ScheduleItemTimeSlotStageJoined) }.distinct().sortedWith(ItemNameComparator<ScheduleItemViewData>()),
    )

    /**
     * Both ends of the slot are converted into [zone] before formatting. A slot from 20:00 to
     * 21:30 shows the pattern's weekday, day and month, then "20:00–21:30". Names follow the
     * default locale.
     */
    private fun toViewData(row: ScheduleItemTimeSlotStageJoined): ScheduleItemViewData {
        val start = row.timeSlot.startDate.toZonedDateTime(zone)
        val end = row.timeSlot.endDate.toZonedDateTime(zone)
        // Without a start there is no time at all; a start without an end shows only the start.
        val time = start?.let { TIME.format(it) + end?.let { end -> "–" + END.format(end) }.orEmpty() }
        // An item without a name shows as empty text, while the stage name stays null when there
        // is no stage or no stage name.
        return ScheduleItemViewData(row.scheduleItem.id, row.scheduleItem.name?.let(strings::localize).orEmpty(), stageName = row.stage?.name?.let(strings::localize), time = time)
    }

    private companion object {
        /**
         * The formatters are built once and shared; END carries only the clock time, because it
         * follows the start's date.
         */
        val TIME: DateTimeFormatter = DateTimeFormatter.ofPattern("EEE d MMM, HH:mm")
        val END: DateTimeFormatter = DateTimeFormatter.ofPattern("HH:mm")
    }
}
