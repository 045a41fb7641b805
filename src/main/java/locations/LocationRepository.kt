/*
 * Watches one of the event's stages by id; the flow can carry null.
 */
package locations

import hc.Stage
import kotlinx.coroutines.flow.Flow

/** The event's places: its stages. */
interface LocationRepository {
    fun getStage(stageId: Long): Flow<Stage?>
}
