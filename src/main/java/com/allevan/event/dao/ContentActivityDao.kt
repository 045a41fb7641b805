/*
 * Room data access for activity rows: a bulk insert, a lookup by id, a caller-built list query,
 * and the earliest time slot start. The three readers all return flows that emit again whenever
 * their tables change.
 */
package com.allevan.event.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.RawQuery
import androidx.sqlite.db.SupportSQLiteQuery
import kotlinx.coroutines.flow.Flow

/** The event's activities. */
@Dao
interface ContentActivityDao {
    @Insert
    fun insertActivities(activities: List<ContentActivityEntity>)

    /**
     * Emits null while no row has this id.
     */
    @Query("SELECT * FROM ContentActivityEntity WHERE id = :id")
    fun observeById(id: Long): Flow<ContentActivityEntity?>

    /**
     * The caller supplies the whole SELECT. observedEntities tells Room which table to watch,
     * because it cannot read the tables from a raw query.
     */
    @RawQuery(observedEntities = [ContentActivityEntity::class])
    fun observe(query: SupportSQLiteQuery): Flow<List<ContentActivityEntity>>

    /** When the event's first time slot starts (ISO-8601 text); null without time slots. */
    @Query("SELECT MIN(startDate) FROM TimeSlotEntity")
    fun observeFirstStart(): Flow<String?>
}
