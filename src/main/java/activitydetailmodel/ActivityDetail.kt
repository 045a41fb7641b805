/*
 * Holds what the detail screen shows of one activity; immutable and compared by all its fields.
 */
package activitydetailmodel

import com.allevan.event.scheduleItem.ui.ScheduleItemViewData

/**
 * An activity as its detail shows it: texts in the content's language, its first photo, its schedule items
 * in time order and whether it is a favourite. [eventId] names it to the widget collections shown with it.
 */
data class ActivityDetail(
    val id: Long,
    val name: String,
    val subtitle: String?,
    val description: String?,
    val image: String?,
    val scheduleItems: List<ScheduleItemViewData>,
    val isFavorite: Boolean,
) {
    /**
     * Never null in practice: it returns id on every read.
     */
    val eventId: Long? get() = id
}
