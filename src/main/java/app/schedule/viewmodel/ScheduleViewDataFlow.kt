/*
 * Turns each list of schedule items from the upstream flow into rows for a list screen and emits
 * them. Items are grouped by start time, and each non-null time gets a formatted header. Each item
 * becomes an entry, flagged as a favorite when its id is in the favorites manager. Pinned groups,
 * keyed by entry count, are placed before the entry at that count, and unmatched groups go at the
 * end. The pinned map is built once and then reused from the view model.
 */
package app.schedule.viewmodel

import com.allevan.interfacekit.widgets.ui.widgetcollection.integration.WidgetCollectionCellLayoutData
import app.schedule.viewmodel.ScheduleListItem.PinnedGroup
import app.schedule.viewmodel.ScheduleListItem.ScheduleEntry
import app.schedule.viewmodel.ScheduleListItem.TimeHeader
import com.allevan.event.scheduleItem.viewmodel.ScheduleListViewModel
import datetime.DateTimeFormatting
import java.time.format.FormatStyle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import pinned.PinnedSections
import schedule.ScheduleItemData

/**
 * Nothing runs until collect is called, and each collection collects upstream again.
 */
class ScheduleViewDataFlow(
    private val upstream: Flow<List<ScheduleItemData>>,
    private val favorites: List<WidgetCollectionCellLayoutData>?,
    private val viewModel: ScheduleListViewModel,
    private val showHighlights: Boolean
) : Flow<List<ScheduleListItem>> {
    /**
     * One output list is emitted per upstream emission, in the same order.
     */
    override suspend fun collect(collector: FlowCollector<List<ScheduleListItem>>) {
        upstream.collect { data ->
            val viewData = if (data.isEmpty()) {
                // An empty input emits no pinned groups, even if the pinned map has entries.
                emptyList<ScheduleListItem>()
            } else {
                // Groups follow TimeComparator order, and items keep their upstream order inside a
                // group.
                val groupedData = data.groupBy { itemData ->
                    itemData.timing.startTime
                }.toSortedMap(TimeComparator())

                val data = mutableListOf<ScheduleListItem>()
                // These count the pinned groups and headers added so far, so data.size minus both
                // equals the number of entries added, which is the key looked up in the pinned
                // map.
                var indexOffset = 0
                var timeOffset = 0
                // Pinned sections are computed once and cached on the view model
                val favoritesMap = favorites?.let { pinnedItems ->
                    viewModel.sectionedItems
                        ?: PinnedSections.sectionItems(pinnedItems, viewModel.eventInfo)
                            .also { viewModel.sectionedItems = it }
                }?.let {
                    // The copy lets entries be removed below without changing the map cached on
                    // the view model.
                    LinkedHashMap(it)
                } ?: LinkedHashMap()
                val favoritesSet = viewModel.favoritesManager.items()
                groupedData.forEach { (time, itemDataList) ->
                    val insertPinned = data.size - indexOffset - timeOffset
                    favoritesMap[insertPinned]?.let { favoriteItems ->
                        data.add(PinnedGroup(insertPinned, favoriteItems))
                            .also {
                                indexOffset++
                                favoritesMap.remove(insertPinned)
                            }
                    }
                    // A null start time produces no header and leaves timeOffset unchanged.
                    time?.let { timeValue ->
                        val timeText = DateTimeFormatting.formatDateTime(
                            timeValue,
                            null,
                            FormatStyle.SHORT,
                            viewModel.sessionStore.zoneId()
                        )
                        data.add(TimeHeader(timeText)).also {
                            timeOffset++
                        }
                    }
                    itemDataList.forEach { itemData ->
                        val insertItem = data.size - indexOffset - timeOffset
                        favoritesMap[insertItem]?.let { favoriteItems ->
                            data.add(PinnedGroup(insertItem, favoriteItems))
                                .also {
                                    indexOffset++
                                    favoritesMap.remove(insertItem)
                                }
                        }
                        data.add(
                            ScheduleEntry(
                                id = itemData.scheduleItem.itemId,
                                text = viewModel.itemSource.localize(itemData.scheduleItem.name),
                                timing = itemData.timing,
                                reminderId = itemData.reminder?.id,
                                reminderText = itemData.reminder?.let {
                                    viewModel.itemSource.localize(it.label)
                                },
                                reminderMinutes = itemData.reminder?.reminderMinutes,
                                imageUrl = itemData.scheduleItem.photos.firstOrNull(),
                                isFavorite = favoritesSet.contains(itemData.scheduleItem.itemId),
                                isHighlighted = showHighlights
                            )
                        )
                    }
                }
                // If any items still need inserting, add them at the end
                favoritesMap.forEach { (insertPinned, favoriteItems) ->
                    data.add(PinnedGroup(insertPinned, favoriteItems))
                }
                data
            }
            // Emitting inside the upstream collect means upstream is suspended until the collector
            // has handled each list.
            collector.emit(viewData)
        }
    }
}
