/*
 * Room data access for location rows: a bulk insert, and a caller-built query whose results emit
 * again whenever LocationEntity rows change.
 */
package com.allevan.event.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.RawQuery
import androidx.sqlite.db.SupportSQLiteQuery
import kotlinx.coroutines.flow.Flow

/** The event's locations. */
@Dao
interface LocationsDao {
    @Insert
    fun insertLocations(locations: List<LocationEntity>)

    @RawQuery(observedEntities = [LocationEntity::class])
    fun observe(query: SupportSQLiteQuery): Flow<List<LocationEntity>>
}
