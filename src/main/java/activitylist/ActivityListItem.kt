package activitylist

import com.allevan.interfacekit.widgets.ui.widgetcollection.integration.WidgetCollectionCellLayoutData

/** A row of the activities list. */
sealed class ActivityListItem {
    /** An activity: its title and subtitle in the content's language, its image, order and favourite state. */
    data class ActivityItem(
        val itemId: Long,
        @JvmField val title: String,
        val subtitle: String?,
        val image: String?,
        @JvmField val sortOrder: Int?,
        val isFavorite: Boolean,
    ) : ActivityListItem()

    /** The widget rows configured at [position]. */
    data class WidgetItem(val position: Int, val widgets: List<WidgetCollectionCellLayoutData>) : ActivityListItem()
}
