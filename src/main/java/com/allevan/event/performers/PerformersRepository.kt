/*
 * Reads performers and their schedule items from whichever event database the source currently
 * offers. Every read waits for a non-null database. The observing reads switch to a new database
 * whenever the source emits one, cancelling their query on the old one.
 */
package com.allevan.event.performers

import androidx.sqlite.db.SimpleSQLiteQuery
import app.eventdb.EventDatabaseSource
import com.allevan.event.dao.PerformerEntity
import db.ScheduleItemDao
import db.ScheduleItemDaoImpl
import db.ScheduleItemTimeSlotStageJoined
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

/** The event's performers and their schedule items, read from the current event database. */
@OptIn(ExperimentalCoroutinesApi::class)
class PerformersRepository(private val source: EventDatabaseSource) {
    private val databases = source.observeDatabase().filterNotNull()

    /** The performers an SQL condition selects (all of them for null); again whenever they change. */
    fun getPerformers(predicate: String?): Flow<List<Performer>> {
        // The predicate is pasted into the SQL as written, so it must be a valid condition on
        // PerformerEntity columns. For example, "subtitle IS NOT NULL" gives SELECT * FROM
        // PerformerEntity WHERE subtitle IS NOT NULL, and null gives no WHERE at all.
        val query = SimpleSQLiteQuery("SELECT * FROM PerformerEntity" + predicate?.let { " WHERE $it" }.orEmpty())
        return databases.flatMapLatest { it.getPerformersDao().observe(query) }.map { rows -> rows.map(::toPerformer) }
    }

    /** The performer with [id], or null; again whenever it changes. */
    fun getPerformer(id: String): Flow<Performer?> =
        databases.flatMapLatest { it.getPerformersDao().observeById(id) }.map { it?.let(::toPerformer) }

    /** The schedule items of the performer with [id], a row for each of their time slots. */
    suspend fun getScheduleItems(id: String): List<ScheduleItemTimeSlotStageJoined> = withContext(Dispatchers.IO) {
        // Uses the database that is current at call time, once, and runs on the IO dispatcher.
        // Unlike the flows, it does not follow later databases.
        val dao: ScheduleItemDao = ScheduleItemDaoImpl(databases.first())
        // The id is wrapped in quotes and wildcards: p1 gives %"p1"%. It matches text containing
        // "p1" with its quotes, so it does not also match "p10".
        dao.findByPerformerIds("%\"$id\"%")
    }

    /**
     * Copies the row field by field. Its parameter order differs from the entity's, with order
     * coming before photos.
     */
    private fun toPerformer(row: PerformerEntity) =
        Performer(row.id, row.name, row.subtitle, row.description, row.order, row.photos, row.tags)
}
