/*
 * Serves schedule, detail, stage and item queries from whichever event database is current. Each
 * public query hands a block to read, which runs it on the dispatcher against every database the
 * source emits and emits the result. Every flow therefore emits again when the database is
 * replaced. Items come from ScheduleItemDaoImpl, and their time slots come from one extra SQL
 * query for all returned items, joined in memory. An item with three slots gives three entries,
 * and an item with none gives none.
 */
package repository

import androidx.collection.LongSparseArray
import androidx.sqlite.db.SimpleSQLiteQuery
import app.eventdb.EventDatabaseSource
import app.io.AppContext
import com.allevan.event.dao.EventDatabase
import com.allevan.event.scheduleItem.ScheduleItem
import datetime.toZonedDateTime
import db.ScheduleItemDaoImpl
import db.ScheduleItemTimeSlotStageJoined
import details.DetailRepository
import hc.Stage
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.transform
import locations.LocationRepository
import logging.Logger
import schedule.ScheduleItemData
import vb.ScheduleItemEntity

/**
 * The schedule read from the current event database on [dispatcher]: items through ScheduleItemDaoImpl,
 * and every time slot of each (the DAO's rows carry one slot an item), so an item shows at each of its times.
 */
class ScheduleRepositoryImpl(
    private val source: EventDatabaseSource,
    private val dispatcher: CoroutineDispatcher,
) : ScheduleRepository, DetailRepository, LocationRepository {

    override fun getScheduleItems(query: String?): Flow<List<ScheduleItemData>> = read { database ->
        val where = query?.let { " WHERE $it" }.orEmpty()
        // The raw query returns untyped rows, hence the unchecked cast to the joined row type.
        @Suppress("UNCHECKED_CAST")
        val rows = ScheduleItemDaoImpl(database).findByRawQuery(SimpleSQLiteQuery("SELECT * FROM ScheduleItemEntity$where")) as List<ScheduleItemTimeSlotStageJoined>
        // One query fetches the slots of all items instead of one query per item.
        val slots = timeSlots(database, rows.map { it.scheduleItem.id })
        // Each row fans out into one entry per slot, all sharing its item and reminder; entries
        // are then sorted by start with missing starts last, e.g. 10:00, null, 09:00 becomes
        // 09:00, 10:00, null.
        rows.flatMap { row ->
            val reminder = row.stage?.let { ScheduleItemData.Reminder(it.id, it.name.orEmpty()) }
            slots[row.scheduleItem.id].orEmpty().map { ScheduleItemData(row.scheduleItem.toScheduleItem(), it, reminder) }
        }.sortedWith(compareBy(nullsLast()) { it.timing.startTime })
    }

    /**
     * Takes the first matching row; an unknown id gives null, emitted again for each database.
     */
    override fun getItem(itemId: Long): Flow<ScheduleItem?> = read { database ->
        (ScheduleItemDaoImpl(database).findByIds(listOf(itemId)).firstOrNull() as ScheduleItemTimeSlotStageJoined?)?.scheduleItem?.toScheduleItem()
    }

    /**
     * Sorted again with null starts last, because ORDER BY in timeSlots puts NULL dates first in
     * SQLite.
     */
    override fun getDetail(itemId: Long): Flow<List<ScheduleItemData.Timing>> = read { database ->
        timeSlots(database, listOf(itemId))[itemId].orEmpty().sortedWith(compareBy(nullsLast()) { it.startTime })
    }

    override fun getStage(stageId: Long): Flow<Stage?> = read { database ->
        val stages = LongSparseArray<Any?>().apply { put(stageId, null) }
        ScheduleItemDaoImpl(database).__fetchRelationshipStage(stages)
        stages.get(stageId) as Stage?
    }

    /**
     * [block] on each database the helper opens from applied event data. The one it opens while none is
     * applied (EventDatabase.stateFlow null) is skipped: a query would leave an empty file in place of the
     * next. A query that fails (its database closed while it is replaced) is logged and skipped.
     */
    private fun <T> read(block: (EventDatabase) -> T): Flow<T> =
        source.observeDatabase().filterNotNull()
            .filter { EventDatabase.stateFlow.value != null }
            .transform { database ->
                runCatching { block(database) }
                    .onSuccess { emit(it) }
                    .onFailure { Logger.warn(AppContext.getResolver().logger, "Schedule query failed", it) }
            }
            .flowOn(dispatcher)

    /** The time slots of [ids], by item id. */
    private fun timeSlots(database: EventDatabase, ids: List<Long>): Map<Long, List<ScheduleItemData.Timing>> {
        // An empty id list returns without touching the database.
        if (ids.isEmpty()) return emptyMap()
        // The ids are Longs inlined as numbers, with duplicates removed; ORDER BY keeps each
        // item's list in start order.
        val sql = "SELECT scheduleItemId, startDate, endDate FROM TimeSlotEntity WHERE scheduleItemId IN (${ids.distinct().joinToString()}) ORDER BY startDate"
        val slots = mutableMapOf<Long, MutableList<ScheduleItemData.Timing>>()
        // use closes the cursor even when reading throws.
        database.query(SimpleSQLiteQuery(sql)).use { cursor ->
            while (cursor.moveToNext()) {
                // Columns are read by position in the SELECT (1 start, 2 end); null columns become
                // null times.
                val timing = ScheduleItemData.Timing(cursor.getStringOrNull(1).toZonedDateTime(null), cursor.getStringOrNull(2).toZonedDateTime(null))
                // Column 0 is the item id, which groups each slot under its item.
                slots.getOrPut(cursor.getLong(0)) { mutableListOf() } += timing
            }
        }
        return slots
    }

    private fun android.database.Cursor.getStringOrNull(index: Int) = if (isNull(index)) null else getString(index)

    /**
     * Null name, photos and tags become empty values; the other fields pass through as they are.
     */
    private fun ScheduleItemEntity.toScheduleItem() =
        ScheduleItem(id, activityId, stageId, name.orEmpty(), subtitle, description, photos.orEmpty(), tags.orEmpty())
}
