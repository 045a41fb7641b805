package pinned

import com.allevan.interfacekit.widgets.ui.widgetcollection.integration.WidgetCollectionCellLayoutData
import com.allevan.interfacekit.widgets.ui.widgetcollection.integration.WidgetCollectionView
import eventinfo.EventInfo

/** Places a layout's widget rows in a list. */
object PinnedSections {
    /**
     * The widgets of [cells] by the list position they are pinned at, in position order; cells at one
     * position show as one group. [eventInfo] is the event whose list shows them.
     */
    fun sectionItems(cells: List<WidgetCollectionCellLayoutData>, eventInfo: EventInfo): LinkedHashMap<Int, List<WidgetCollectionView.Item>> =
        cells.sortedBy { it.position }
            .groupByTo(LinkedHashMap(), { it.position }) { it.widgets }
            .mapValuesTo(LinkedHashMap()) { (_, widgets) -> widgets.flatten().map { WidgetCollectionView.Item(it) } }
}
