package zalrino

import com.allevan.interfacekit.widgets.ui.widgetcollection.integration.WidgetCollectionCellLayoutData

/** A row of the performers list: a performer ([PerformerItem]) or the widget cells at a position ([WidgetItem]). */
sealed class PerformerListItem {
    /** A performer: its id, name, subtitle, photo, order and whether it is a favourite. */
    data class PerformerItem(
        @JvmField val id: String,
        @JvmField val name: String,
        @JvmField val subtitle: String?,
        @JvmField val photo: String?,
        @JvmField val order: Int?,
        @JvmField val isFavorite: Boolean,
    ) : PerformerListItem()

    /** The widget cells the layout puts at [position]. */
    data class WidgetItem(@JvmField val position: Int, @JvmField val cells: List<WidgetCollectionCellLayoutData>) : PerformerListItem()
}
