package performer

import androidx.room.Dao
import androidx.room.Insert
import com.allevan.event.dao.PerformerEntity

/** The event's performers. */
@Dao
interface PerformersDao {
    @Insert
    fun insertPerformers(performers: List<PerformerEntity>)
}
