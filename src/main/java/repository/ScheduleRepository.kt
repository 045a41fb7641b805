/*
 * Contract for the event's schedule, served as flows of item timings and of single items.
 */
package repository

import com.allevan.event.scheduleItem.ScheduleItem
import kotlinx.coroutines.flow.Flow
import schedule.ScheduleItemData

/** The event's schedule: every time an item takes place, read again whenever the event database changes. */
interface ScheduleRepository {
    /**
     * By default all items are read, through getScheduleItems with no condition.
     */
    fun scheduleItems(): Flow<List<ScheduleItemData>> = getScheduleItems(null)

    /** The times of the items matching [query] (a WHERE clause on the items' columns, null for all), in start order. */
    fun getScheduleItems(query: String?): Flow<List<ScheduleItemData>>

    /** The item [itemId], or null while there is none. */
    fun getItem(itemId: Long): Flow<ScheduleItem?>
}
