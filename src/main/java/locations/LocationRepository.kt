package locations

import hc.Stage
import kotlinx.coroutines.flow.Flow

/** The event's places: its stages. */
interface LocationRepository {
    fun getStage(stageId: Long): Flow<Stage?>

    /** The stage a schedule item's reminder names. */
    fun getReminder(stageId: Long): Flow<Stage?> = getStage(stageId)
}
