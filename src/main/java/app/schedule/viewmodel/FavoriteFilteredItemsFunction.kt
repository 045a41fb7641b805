/*
 * Loads schedule items for the optional filter's query and, only in MY_FAVORITES mode, keeps those
 * whose item id is in the given set.
 */
package app.schedule.viewmodel

import com.allevan.event.scheduleItem.viewmodel.ScheduleListViewModel
import com.allevan.interfacekit.filtering.FilteringHandler
import com.allevan.interfacekit.filtering.FilteringPredicate
import kotlinx.coroutines.flow.first
import schedule.ScheduleItemData

internal class FavoriteFilteredItemsFunction(
    val viewModel: ScheduleListViewModel,
) {
    suspend operator fun invoke(filterState: FilteringPredicate.Selection?, favoriteIds: Set<Long>): List<ScheduleItemData> {
        // Mode is read at call time; the repository flow is read only once via first(), and a null
        // filter passes a null query.
        val isFavorite = viewModel.filteringHandler.mode == FilteringHandler.Mode.MY_FAVORITES

        // Get schedule items
        val scheduleProgramItems = viewModel.repository.getScheduleItems(filterState?.query()).first()

        if (!isFavorite) {
            return scheduleProgramItems
        }

        return scheduleProgramItems.filter { scheduleItemData ->
            scheduleItemData.item.itemId in favoriteIds
        }
    }

}
