/*
 * Takes an item by its Long id and returns its timings as a flow rather than a single list.
 */
package details

import kotlinx.coroutines.flow.Flow
import schedule.ScheduleItemData

/** A schedule item's details: the times it takes place, in start order. */
interface DetailRepository {
    fun getDetail(itemId: Long): Flow<List<ScheduleItemData.Timing>>
}
