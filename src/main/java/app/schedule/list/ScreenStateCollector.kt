/*
 * Builds a ScreenState from three sources (the timeline or list mode, the favorites filter and the
 * selected date) and sends a schedule screen analytics event each time that combined state
 * changes. TimelineFlow reduces visibility states to their isTimeline flag. distinctUntilChanged
 * stops updates that leave the flag unchanged from reaching combine.
 */
package app.schedule.list

import analytics.Screen
import app.analytics.event.ScreenEvent
import app.analytics.AnalyticsKey
import app.analytics.screen.schedule
import app.io.AppContext
import app.schedule.viewmodel.FavoriteFilterFlow
import common.track
import com.allevan.interfacekit.filtering.FilteringHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import java.time.Instant
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

class ScreenStateCollector(private val scheduleFragment: ScheduleListFragment) {

    suspend operator fun invoke(scope: CoroutineScope) {
        val isTimelineFlow = TimelineFlow(scheduleFragment.visibilityState)
            .distinctUntilChanged()

        // combine emits nothing until all three flows have emitted once, then emits a new
        // ScreenState whenever any of them emits. Null loading states are skipped. filtering is a
        // pair of predicate (first) and mode (second).
        scheduleFragment.viewModel.let { viewModel ->
            combine(
                isTimelineFlow,
                FavoriteFilterFlow(viewModel.filteringHandler.predicateFlow(), viewModel),
                viewModel.loadingState.filterNotNull()
            ) { isTimeline, filtering, selectedDate -> ScheduleListFragment.ScreenState(
                isTimeline = isTimeline,
                filteringMode = filtering.second,
                filteringPredicate = filtering.first?.toString(),
                selectedDate = selectedDate,
            ) }
        }.collectLatest { screenState ->
            val metadata = with(screenState) {
                // linkedMapOf keeps the keys in insertion order. Example: timeline view, favorites
                // mode and a null predicate give view=timeline, favoritesOnly=true and
                // filteringPredicate="null", because the string template turns null into that
                // text.
                linkedMapOf(
                    AnalyticsKey("view") to if (isTimeline) "timeline" else "list",
                    AnalyticsKey("favoritesOnly") to (filteringMode == FilteringHandler.Mode.MY_FAVORITES).toString(),
                    AnalyticsKey("filteringPredicate") to "$filteringPredicate",
                ).apply {
                    // The epoch stands for "no date selected"
                    if (selectedDate != ZonedDateTime.ofInstant(Instant.EPOCH, AppContext.getResolver().zoneId())) {
                        // Only a real selected date is added, formatted as an ISO local date with
                        // no time or zone.
                        put(AnalyticsKey("selectedDate"), selectedDate.format(DateTimeFormatter.ISO_LOCAL_DATE))
                    }
                }
            }
            AppContext.getResolver().track(ScreenEvent(
                Screen.schedule(scheduleFragment.screenData.analytics.name),
                metadata
            ))
        }
    }

    /**
     * A cold flow: each collect collects upstream again and forwards every flag, repeated values
     * included.
     */
    class TimelineFlow(private val upstream: Flow<ScheduleListFragment.VisibilityState>): Flow<Boolean> {

        override suspend fun collect(collector: FlowCollector<Boolean>) {
            upstream.collect { visibilityState ->
                collector.emit(visibilityState.isTimeline)
            }
        }
    }
}
