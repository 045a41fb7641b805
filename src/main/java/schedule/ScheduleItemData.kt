/*
 * Pairs a schedule item with one timing and an optional reminder as a data class, so equality and
 * copy cover only those three. The item and details properties, and the Timing's startDate and
 * endDate, are second names for the same values; name is read from the item once, when the data is
 * built.
 */
package schedule

import com.allevan.event.scheduleItem.ScheduleItem
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit

/** One time a schedule item takes place: the item, its start and end, and the stage it is on. */
data class ScheduleItemData(
    val scheduleItem: ScheduleItem,
    val timing: Timing,
    val reminder: Reminder?,
) {
    /**
     * Another name for scheduleItem; it adds no state.
     */
    val item: ScheduleItem get() = scheduleItem

    /** The item's name, as a field for the comparators that sort by it. */
    @JvmField
    val name: String? = scheduleItem.name

    val details: Timing get() = timing

    /** When it takes place; either end may be missing. */
    data class Timing(val startTime: ZonedDateTime?, val endTime: ZonedDateTime?) {
        /**
         * Returns startTime unchanged, null included; endDate does the same for endTime.
         */
        val startDate: ZonedDateTime? get() = startTime

        val endDate: ZonedDateTime? get() = endTime

        /** The day it starts on (its start at midnight); a time without a start has none, and throws. */
        val dateTime: ZonedDateTime get() = checkNotNull(startTime) { "No start, so no day" }.truncatedTo(ChronoUnit.DAYS)
    }

    /** The stage a reminder names the item by: its id, its name (a text key), and minutes before the start. */
    data class Reminder(val id: Long, val label: String, val reminderMinutes: Int? = null)
}
