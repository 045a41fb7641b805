/*
 * These are the kinds of row the schedule list holds; because the class is sealed, a when over
 * them is exhaustive without an else branch.
 */
package app.schedule.viewmodel

import com.allevan.interfacekit.widgets.ui.widgetcollection.integration.WidgetCollectionView
import schedule.ScheduleItemData

/** A row of the schedule list: a start time's header, an item's entry, or the widgets pinned at a position. */
sealed class ScheduleListItem {
    data class TimeHeader(val text: String) : ScheduleListItem()

    /**
     * One time an item takes place: its localized [text], its [timing], the stage its reminder names
     * ([reminderId], [reminderText]), whether it is in my schedule and whether it shows highlighted.
     */
    data class ScheduleEntry(
        val id: Long,
        val text: String,
        val timing: ScheduleItemData.Timing,
        val reminderId: Long?,
        val reminderText: String?,
        val reminderMinutes: Int?,
        val imageUrl: String?,
        val isFavorite: Boolean,
        val isHighlighted: Boolean,
        val color: Int? = null,
    ) : ScheduleListItem() {
        /**
         * These getters give the entry's fields under the names the timeline reads; they hold no
         * state of their own, so equality and copies depend only on the constructor values.
         */
        val itemId: Long? get() = id

        val title: String get() = text

        val stageName: String? get() = reminderText

        /** The stage is the entry's category on the timeline. */
        val categoryId: Long? get() = reminderId

        /**
         * Returns the same timing object, not a copy.
         */
        val scheduleItem: ScheduleItemData.Timing get() = timing
    }

    /** The widgets the layout pins at [position] of the list. */
    data class PinnedGroup(val position: Int, val items: List<WidgetCollectionView.Item>) : ScheduleListItem()
}
