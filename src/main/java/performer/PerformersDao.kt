/*
 * Room DAO for performer rows: one bulk insert and two observing reads.
 */
package performer

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.RawQuery
import androidx.sqlite.db.SupportSQLiteQuery
import com.allevan.event.dao.PerformerEntity
import kotlinx.coroutines.flow.Flow

/** The event's performers. */
@Dao
interface PerformersDao {
    /**
     * Room's default conflict strategy aborts on a duplicate primary key.
     */
    @Insert
    fun insertPerformers(performers: List<PerformerEntity>)

    /**
     * Emits null while no row has the id, and emits again after each change to the table.
     */
    @Query("SELECT * FROM PerformerEntity WHERE id = :id")
    fun observeById(id: String): Flow<PerformerEntity?>

    /**
     * observedEntities makes Room re-run the raw query whenever PerformerEntity changes.
     */
    @RawQuery(observedEntities = [PerformerEntity::class])
    fun observe(query: SupportSQLiteQuery): Flow<List<PerformerEntity>>
}
