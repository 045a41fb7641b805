/*
 * Pairs each filter selection from the upstream flow with the view model's filtering-handler mode,
 * forwarding one pair per selection through a wrapping collector.
 */
package app.schedule.viewmodel

import com.allevan.event.scheduleItem.viewmodel.ScheduleListViewModel
import com.allevan.interfacekit.filtering.FilteringHandler
import com.allevan.interfacekit.filtering.FilteringPredicate
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FavoriteFilterFlow(
    val upstream: Flow<FilteringPredicate.Selection>, // filter state
    val viewModel: ScheduleListViewModel,
) : Flow<Pair<FilteringPredicate.Selection?, FilteringHandler.Mode>> {
    override suspend fun collect(collector: FlowCollector<Pair<FilteringPredicate.Selection?, FilteringHandler.Mode>>) {
        upstream.collect(FilterChangeCollector(collector, viewModel))
    }

    class FilterChangeCollector<T>(
        val downstream: FlowCollector<Pair<FilteringPredicate.Selection?, FilteringHandler.Mode>>,
        val viewModel: ScheduleListViewModel,
    ) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            // Mode is read as each selection arrives, so a mode change alone emits nothing; values
            // other than a Selection or null fail the cast.
            downstream.emit(value as FilteringPredicate.Selection? to viewModel.filteringHandler.mode)
        }
    }
}
