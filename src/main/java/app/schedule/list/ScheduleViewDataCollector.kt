/*
 * Turns the schedule view model's filter, schedule items and favorites into one list of view data,
 * and pushes each emission to two places: the plain list adapter and, when the schedule has
 * timeline settings, the timeline adapter. For the timeline, each emission either rebuilds the
 * whole layout or patches only the changed events. A rebuild clears and refills the adapter's
 * position-keyed maps, then calls onLayoutChanged. Flow building and the timeline update happen in
 * a fresh ScheduleFlowCollector each time the fragment reaches STARTED.
 */
package app.schedule.list

import android.graphics.Rect
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import app.io.AppContext
import logging.logError
import app.schedule.databinding.TimelineEventBinding
import app.schedule.databinding.TimelineHourBinding
import app.schedule.viewmodel.ScheduleListItem
import app.schedule.viewmodel.ScheduleViewDataFlow
import app.time.isSameOrAfter
import app.time.isSameOrBefore
import app.ui.toPx
import app.util.formatDateTime
import com.allevan.event.scheduleItem.ScheduleData
import com.allevan.event.scheduleItem.ui.timeline.TimelineLayoutManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import java.time.Duration
import java.time.format.FormatStyle
import timeline.TimelineAdapter

/**
 * Collects the schedule view data flow while the fragment is STARTED and binds
 * each emission into the timeline adapter and the list adapter.
 */
open class ScheduleViewDataCollector(private val fragment: ScheduleListFragment) {
    /**
     * Collect the schedule view data flow on the STARTED lifecycle.
     */
    open suspend fun collect() {
        // repeatOnLifecycle cancels this block when the fragment drops below STARTED and runs it
        // again on the next start, so a new ScheduleFlowCollector reads the fragment state afresh
        // each time.
        fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
            ScheduleFlowCollector(fragment).run()
        }
    }

    /**
     * Builds the view data flow from the view model and collects the latest emission.
     */
    open class ScheduleFlowCollector(private val fragment: ScheduleListFragment) {
        /**
         * Cells and favoritesMode are read once here; a change to layoutData only takes effect
         * when the lifecycle restarts this collection.
         */
        suspend fun run() {
            val viewModel = fragment.viewModel()
            val items = fragment.layoutData().cells
            val favoritesMode = fragment.layoutData().favoritesMode
            // combine waits until each source has emitted once, then re-runs its lambda whenever
            // any of them emits, so a filter, schedule or favorites change each yields a new list.
            val combined =
                viewModel.filterState.predicate()
                    .combine(viewModel.scheduleRepository.scheduleItems()) { predicate, scheduleItems ->
                        viewModel.applyFilter(predicate, scheduleItems)
                    }
                    .combine(viewModel.favorites) { filtered, favorites ->
                        viewModel.applyFavorites(filtered, favorites)
                    }
            // The combined list, the layout cells, the view model and favoritesMode are handed
            // together to ScheduleViewDataFlow, which yields the List<ScheduleListItem> consumed
            // below.
            val viewDataFlow =
                ScheduleViewDataFlow(combined, items, viewModel, favoritesMode)

            // flowOn moves everything above it, onViewDataLoaded included, to Dispatchers.Default.
            // catch logs the error and then ends the flow without restarting it. collectLatest
            // cancels an update still running when a newer list arrives.
            viewDataFlow
                .onEach { viewModel.onViewDataLoaded(it) }
                .flowOn(Dispatchers.Default)
                .catch { throwable ->
                    AppContext.getResolver().logger().logError(
                        "Error collecting schedule data",
                        throwable,
                    )
                }
                .collectLatest { viewData ->
                    TimelineUpdater(fragment).update(viewData)
                }
        }

        /**
         * Applies one emission of view data to the timeline and to the list.
         */
        open class TimelineUpdater(private val fragment: ScheduleListFragment) {
            /**
             * The timeline part runs only when the schedule has timeline settings. The list
             * adapter and status view are updated either way.
             */
            suspend fun update(viewData: List<ScheduleListItem>) {
                val timeline = timelineOfFragment(fragment)
                if (timeline != null) {
                    // Build TimelineEntries when they update.
                    val entries =
                        viewData.mapNotNull { item ->
                            if (item is ScheduleListItem.ScheduleEntry && item.scheduleItem.startDate != null) {
                                // Only schedule entries with a start date reach the timeline. In
                                // favorites mode the scheduled end is dropped, so the default
                                // duration below applies.
                                TimelineAdapter.ScheduleEntry(
                                    item.itemId,
                                    item.title,
                                    item.categoryId,
                                    item.stageName,
                                    item.color,
                                    item.isFavorite,
                                    item.scheduleItem.startDate!!,
                                    if (!fragment.layoutData().favoritesMode) item.scheduleItem.endDate else null,
                                )
                            } else {
                                // Headers and other item kinds, and entries without a start,
                                // appear only in the list adapter.
                                null
                            }
                        }.map { entry ->
                            val startTime = entry.startDate
                            // With no scheduled end, the end is start plus the timeline's
                            // defaultDurationMinutes.
                            val endTime =
                                entry.scheduledEndDate ?: startTime.plusMinutes(timeline.defaultDurationMinutes.toLong())
                            // apply mutates and returns the same entry object, so the computed
                            // endDate travels with it into the adapter.
                            entry.apply {
                                // Every event lasts at least 30 minutes. Start 10:00 with end
                                // 10:15 gives 10:30, and with end 11:00 it stays 11:00. An end of
                                // exactly 10:30 fails isAfter but falls back to the same 10:30.
                                endDate =
                                    endTime.takeIf {
                                        it.isAfter(
                                            startTime.plusMinutes(30L),
                                        )
                                    }
                                        ?: startTime.plusMinutes(30L)
                            }
                        }

                    val adapter = fragment.timelineAdapter
                    val current = adapter.items
                    // A full rebuild is needed unless every current item still has a counterpart.
                    val needsRebuild =
                        if (entries.isNotEmpty() && current.isNotEmpty() && entries.size == current.size) {
                            // removeIf drops every remaining entry with the old item's id. A
                            // second current item sharing that id then finds nothing and forces a
                            // rebuild. An empty list on either side, or a size change, always
                            // rebuilds.
                            val remaining = entries.toMutableList()
                            !current.all { oldItem -> remaining.removeIf { it.id == oldItem.id } }
                        } else {
                            true
                        }
                    // eventsByPosition maps adapter positions to events. A rebuild refills it, and
                    // the patch branch below reads it.
                    val eventsByPosition = adapter.eventsByPosition
                    if (needsRebuild) {
                        // The window opens 10 minutes before the earliest start, or 10 minutes
                        // before now when there are no entries.
                        adapter.startDate =
                            (entries.minByOrNull { it.startDate }?.startDate ?: adapter.timeNow()).minusMinutes(10L)
                        // Events from 10:00 to 11:00 with minimumDurationMinutes 120 give a start
                        // of 9:50 and a first end of 11:05. That 75-minute span is too short, so
                        // the end becomes 11:50.
                        var finalDate =
                            (
                                entries.maxByOrNull { it.endDate }?.endDate
                                    ?: adapter.timeNow().plusMinutes(adapter.minimumDurationMinutes)
                            ).plusMinutes(5L)
                        if (Duration.between(adapter.startDate, finalDate).toMinutes() < adapter.minimumDurationMinutes) {
                            finalDate = adapter.startDate.plusMinutes(adapter.minimumDurationMinutes)
                        }
                        adapter.endDate = finalDate

                        // Group the events by stage, then into rows of non-overlapping events.
                        val itemsByStage = LinkedHashMap<String?, MutableList<MutableList<TimelineAdapter.ScheduleEntry>>>()
                        // LinkedHashMap keeps insertion order, which becomes the vertical order of
                        // stages. Putting the null key first makes unstaged events come before
                        // every named stage.
                        if (entries.isEmpty()) {
                            adapter.itemsByStage = itemsByStage
                        } else {
                            if (itemsByStage[null] == null) {
                                itemsByStage[null] = ArrayList()
                            }
                            // Sorting by stage with nulls first, then start, then end, means most
                            // entries simply append to a row. The insertion cases below cover the
                            // rest.
                            val sorted =
                                entries.sortedWith(
                                    compareBy<TimelineAdapter.ScheduleEntry, String?>(nullsFirst<String>()) { it.stage }
                                        .thenBy { it.startDate }
                                        .thenBy { it.endDate },
                                )
                            // Each entry goes into the first row of its stage where it overlaps
                            // nothing, and touching ends count as no overlap. If no row fits, a
                            // new row is started.
                            placing@ for (entry in sorted) {
                                val rows = itemsByStage.getOrPut(entry.stage) { ArrayList() }
                                rows@ for (row in rows) {
                                    // Rows are never empty, since each starts with one entry. This
                                    // branch handles rows of two or more; single-entry rows go to
                                    // the checks further down.
                                    if (row.size != 1) {
                                        val iterator = row.listIterator()
                                        var previous = iterator.next()
                                        // If the row's first event starts at or after the entry
                                        // ends, the loop is skipped. previousIndex() is then 0,
                                        // and the entry goes to the front.
                                        if (!previous.startDate.isSameOrAfter(entry.endDate)) {
                                            while (true) {
                                                if (!iterator.hasNext()) {
                                                    if (previous.endDate.isSameOrBefore(entry.startDate)) {
                                                        row.add(entry)
                                                        continue@placing
                                                    }
                                                    continue@rows
                                                }
                                                val next = iterator.next()
                                                // Row [9:00–10:00, 11:00–12:00] and entry
                                                // 10:00–11:00 meet here. The loop breaks with the
                                                // iterator past 11:00, so previousIndex() is 1 and
                                                // the entry lands between them.
                                                if (previous.endDate.isSameOrBefore(entry.startDate) &&
                                                    next.startDate.isSameOrAfter(entry.endDate)
                                                ) {
                                                    break
                                                }
                                                previous = next
                                            }
                                        }
                                        // After the break, previousIndex() is the index of next,
                                        // which places the entry just before it.
                                        row.add(iterator.previousIndex(), entry)
                                        continue@placing
                                    }
                                    // For a single-event row, the entry fits either wholly before
                                    // or wholly after that event.
                                    if (row[0].startDate.isSameOrAfter(entry.endDate)) {
                                        row.add(0, entry)
                                        continue@placing
                                    }
                                    if (row[0].endDate.isSameOrBefore(entry.startDate)) {
                                        row.add(entry)
                                        continue@placing
                                    }
                                }
                                // No existing row of this stage had a gap, so the entry starts a
                                // new row of its own.
                                rows.add(mutableListOf(entry))
                            }
                            // When every entry has a stage, the placeholder null group is removed.
                            // The remaining keys keep their order.
                            val unstaged = itemsByStage[null]
                            if (unstaged != null && unstaged.isEmpty()) {
                                itemsByStage.remove(null)
                            }
                            adapter.itemsByStage = itemsByStage
                        }

                        // The pending layout job is cancelled before the shared maps are cleared
                        // and refilled. Every map below is keyed by adapter position.
                        adapter.layoutJob?.cancel()
                        val layoutItems = adapter.layoutItems
                        layoutItems.clear()
                        val hourLabels = adapter.hourLabels
                        hourLabels.clear()
                        eventsByPosition.clear()
                        val stageEvents = adapter.stageEvents
                        stageEvents.clear()
                        val stageHeaderItems = adapter.stageHeaderItems
                        stageHeaderItems.clear()

                        // itemsByStage is empty only when there are no entries. In that case the
                        // maps stay cleared, and the view is just asked to lay out again.
                        if (adapter.itemsByStage.isNotEmpty()) {
                            // One detached holder, inflated without a parent, is bound to each
                            // event in turn, only to measure its height.
                            val eventHolder = EventViewHolder(TimelineEventBinding.inflate(adapter.inflater, null))
                            // Stage headers and rows stack downward from below the hour header.
                            // position counts adapter items in the order they are created.
                            var top = adapter.headerHeight()
                            var maxBottom = 0
                            var position = 0
                            adapter.itemsByStage.entries.forEachIndexed { index, stageEntry ->
                                val rows = stageEntry.value
                                val stage = stageEntry.key
                                if (stage != null) {
                                    // The first group in the map gets no extra spacing above its
                                    // header.
                                    if (index != 0) {
                                        top += adapter.rowSpacing
                                    }
                                    val bottom = adapter.stageHeaderHeight() + top
                                    val rect = Rect(0, top, adapter.timelineWidth, bottom)
                                    val stageItem = TimelineAdapter.LayoutItem(TimelineAdapter.ItemType.STAGE, rect, false, true)
                                    layoutItems.put(position, stageItem)
                                    // A stage header position is linked to the first event of the
                                    // stage's first row.
                                    stageEvents.put(position, rows[0][0])
                                    // A copy is made with its own Rect, so changes to one item's
                                    // rect leave the other as it was.
                                    stageHeaderItems.put(
                                        position,
                                        TimelineAdapter.LayoutItem(
                                            stageItem.type,
                                            Rect(stageItem.rect),
                                            stageItem.scrollsHorizontally,
                                            stageItem.scrollsVertically,
                                        ),
                                    )
                                    position++
                                    top = bottom
                                }
                                for (row in rows) {
                                    val rowTop = adapter.rowSpacing + top
                                    var rowHeight = 0
                                    for (event in row) {
                                        val left = adapter.positionOf(event.startDate)
                                        // Subtracting 2 from the right edge leaves a small gap
                                        // between events that touch in time.
                                        val right = adapter.positionOf(event.endDate) - 2
                                        eventHolder.bind(event, adapter.timezoneProvider)
                                        // The width follows the event's duration exactly, while
                                        // the height may grow up to 999 to fit the bound content.
                                        val widthSpec = View.MeasureSpec.makeMeasureSpec(right - left, View.MeasureSpec.EXACTLY)
                                        val heightSpec = View.MeasureSpec.makeMeasureSpec(999, View.MeasureSpec.AT_MOST)
                                        val itemView = eventHolder.itemView
                                        itemView.measure(widthSpec, heightSpec)
                                        val measuredHeight = itemView.measuredHeight
                                        val bottom = rowTop + measuredHeight
                                        val rect = Rect(left, rowTop, right, bottom)
                                        maxBottom = maxOf(maxBottom, bottom)
                                        layoutItems.put(
                                            position,
                                            TimelineAdapter.LayoutItem(TimelineAdapter.ItemType.EVENT, rect, true, true),
                                        )
                                        eventsByPosition.put(position, event)
                                        rowHeight = maxOf(rowHeight, measuredHeight)
                                        position++
                                    }
                                    // The next row starts below the tallest event of this row plus
                                    // the row spacing.
                                    top += adapter.rowSpacing + rowHeight
                                }
                            }
                            // Content height runs to the lowest event bottom plus padding, and
                            // content width to the x position of the window's end.
                            adapter.contentHeight = adapter.bottomPadding + maxBottom
                            adapter.contentWidth = adapter.positionOf(adapter.endDate)

                            val hourBackground = Rect(0, 0, adapter.timelineWidth, adapter.headerHeight())
                            // After the events come the hour background, then a separator and
                            // label pair for each hour, then four fixed items. With 3 events and
                            // two hour marks, positions are events 0–2, background 3, pairs 4–7,
                            // panels 8–9, timeline cursor 10 and hourline cursor 11.
                            var nextPosition = position + 1
                            layoutItems.put(
                                position,
                                TimelineAdapter.LayoutItem(TimelineAdapter.ItemType.HOUR_BACKGROUND, hourBackground, false, false),
                            )
                            val hourHolder = HourViewHolder(TimelineHourBinding.inflate(adapter.inflater, null))
                            hourHolder.applyStyle()
                            // The first mark is the top of the hour after startDate. A start of
                            // 9:50 gives 10:00, and a start of exactly 9:00 also gives 10:00.
                            var hour = adapter.startDate.plusHours(1L).withMinute(0).withSecond(0)
                            while (hour.isBefore(adapter.endDate)) {
                                val x = adapter.positionOf(hour)
                                val separatorRect = Rect(x, 0, adapter.separatorWidth + x, adapter.timelineHeight())
                                val labelPosition = nextPosition + 1
                                layoutItems.put(
                                    nextPosition,
                                    TimelineAdapter.LayoutItem(TimelineAdapter.ItemType.HOUR_SEPARATOR, separatorRect, true, false),
                                )
                                val hourLabel =
                                    formatDateTime(hour, null, FormatStyle.SHORT, adapter.timezoneProvider.get())
                                (hourHolder.binding.hourText as TextView).text = hourLabel
                                val widthSpec = View.MeasureSpec.makeMeasureSpec(999, View.MeasureSpec.AT_MOST)
                                val heightSpec = View.MeasureSpec.makeMeasureSpec(adapter.headerHeight(), View.MeasureSpec.EXACTLY)
                                val itemView = hourHolder.itemView
                                itemView.measure(widthSpec, heightSpec)
                                val measuredWidth = itemView.measuredWidth
                                val labelLeft = x - measuredWidth / 2
                                // The label is centred on the separator, and its left edge is
                                // never less than 8.toPx().
                                val left = maxOf(adapter.separatorWidth / 2 + labelLeft, 8.toPx())
                                val labelRect = Rect(left, 0, measuredWidth + left, adapter.headerHeight())
                                layoutItems.put(
                                    labelPosition,
                                    TimelineAdapter.LayoutItem(TimelineAdapter.ItemType.HOUR, labelRect, true, false),
                                )
                                hourLabels.put(labelPosition, hourLabel)
                                hour = hour.plusHours(1L)
                                nextPosition = labelPosition + 1
                            }

                            val emptyRect = Rect(0, 0, 0, 0)
                            // Panels and cursors begin with empty rects. Their positions are
                            // stored on the adapter so it can find these items later.
                            adapter.firstPanelPosition = nextPosition
                            layoutItems.put(
                                adapter.firstPanelPosition,
                                TimelineAdapter.LayoutItem(TimelineAdapter.ItemType.BACKGROUND_PANEL, Rect(emptyRect), true, false),
                            )
                            adapter.secondPanelPosition = nextPosition + 1
                            layoutItems.put(
                                nextPosition + 1,
                                TimelineAdapter.LayoutItem(TimelineAdapter.ItemType.BACKGROUND_PANEL, Rect(emptyRect), true, false),
                            )
                            adapter.timelineCursorPosition = nextPosition + 2
                            layoutItems.put(
                                nextPosition + 2,
                                TimelineAdapter.LayoutItem(TimelineAdapter.ItemType.TIMELINE_CURSOR, Rect(emptyRect), true, false),
                            )
                            adapter.hourlineCursorPosition = nextPosition + 3
                            layoutItems.put(
                                nextPosition + 3,
                                TimelineAdapter.LayoutItem(TimelineAdapter.ItemType.HOURLINE_CURSOR, Rect(emptyRect), true, false),
                            )
                            // onLayoutChanged is called only after every map has been filled for
                            // this rebuild.
                            adapter.onLayoutChanged()
                        } else {
                            adapter.recyclerView?.requestLayout()
                        }

                        // Scroll the timeline back to its origin.
                        val layoutManager = adapter.recyclerView?.layoutManager as? TimelineLayoutManager
                        if (layoutManager != null) {
                            val recycler = layoutManager.recycler
                            if (recycler != null) {
                                val scrollPosition = layoutManager.scrollPosition
                                layoutManager.scrollVerticallyBy(0 - scrollPosition.y, recycler, RecyclerView.State())
                                layoutManager.offsetHorizontally(0 - scrollPosition.x, recycler)
                            }
                        }
                    } else {
                        // When the set of ids is unchanged, the layout stays as it is. Any event
                        // whose data differs by equals from the stored one is replaced in place,
                        // and only its position is notified.
                        for (entry in entries) {
                            for (index in 0 until eventsByPosition.size()) {
                                val keyAt = eventsByPosition.keyAt(index)
                                val existing = eventsByPosition.valueAt(index)
                                if (entry.id == existing.id && entry != existing) {
                                    eventsByPosition.put(keyAt, entry)
                                    adapter.notifyItemChanged(keyAt)
                                }
                            }
                        }
                    }
                    // The new entries are kept as the reference for the next needsRebuild
                    // comparison.
                    adapter.items = entries
                    // The fragment is told whether the timeline has any entries.
                    fragment.setEmptyState(entries.isNotEmpty())
                }
                val listAdapter = fragment.listAdapter
                // The list receives every item, including those left out of the timeline.
                listAdapter.submitList(viewData)
                // The status view is redrawn from the fragment's current app state after each
                // emission.
                fragment.infoState().statusView.render(fragment.appState())
            }

            /** Looks up the timeline settings of the fragment's schedule. */
            private fun timelineOfFragment(fragment: ScheduleListFragment): ScheduleData.Timeline? =
                fragment.timelineSchedule().timeline
        }
    }
}
