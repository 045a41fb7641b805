/*
 * Exposes the current event database as a state flow, and derives a flow of its activities DAO
 * that skips null databases and emits again for each new one.
 */
package app.eventdb

import com.allevan.event.dao.ContentActivityDao
import com.allevan.event.dao.EventDatabase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map

/** Gives the current event database, and a new one each time the content's event data is applied. */
interface EventDatabaseSource {
    fun observeDatabase(): StateFlow<EventDatabase?>

    /** The activities DAO of each current database. */
    fun activitiesFlow(): Flow<ContentActivityDao> = observeDatabase().filterNotNull().map { it.getContentActivityDao() }
}
