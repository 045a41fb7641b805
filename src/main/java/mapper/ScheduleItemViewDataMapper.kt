/*
 * Builds a schedule item's view data from the item, its timings, its stage and its two favourite
 * flags.
 */
package mapper

import com.allevan.event.scheduleItem.ScheduleItem
import com.allevan.event.scheduleItem.ui.ScheduleItemViewData
import hc.Stage
import schedule.ScheduleItemData

/** Makes the view data of a schedule item. */
object ScheduleItemViewDataMapper {
    /**
     * Missing timings become an empty list, and a missing stage gives a null stage name.
     */
    fun map(
        item: ScheduleItem,
        details: List<ScheduleItemData.Timing>?,
        stage: Stage?,
        isUserFavorite: Boolean,
        isPreviouslyFavorite: Boolean,
    ) = ScheduleItemViewData(item.itemId, item.name, details.orEmpty(), stage?.name, isUserFavorite, isPreviouslyFavorite)
}
