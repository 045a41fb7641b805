/*
 * Holds the widget JSON of cells at list positions and groups those cells for insertion into a
 * list.
 */
package com.allevan.interfacekit.widgets.ui.widgetcollection.integration

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/** A cell of widgets that a list shows before its item at [position] (after its last item when it has fewer); each widget is its key and params. */
@Serializable
data class WidgetCollectionCellLayoutData(val position: Int, val widgets: List<JsonElement> = emptyList()) {
    /**
     * Builds a layout cell from a content cell, copying its position and widgets unchanged.
     */
    constructor(data: WidgetCollectionCellData) : this(data.position, data.widgets)

    /** The cell's widgets, as a WidgetCollectionView shows them. */
    fun items() = widgets.map(WidgetCollectionView::Item)

    /**
     * Cells at positions 3, 1 and 3 give 1 then 3, with the two cells at 3 in their input order
     * because sortedBy is stable. widgetsByPosition below keeps the order in which positions first
     * appear instead, giving 3 then 1.
     */
    companion object {
        /** The cells by position, in ascending order of position, so that inserting them one after another puts each at its place. */
        @JvmStatic
        fun groupByPosition(cells: List<WidgetCollectionCellLayoutData>): LinkedHashMap<Int, List<WidgetCollectionCellLayoutData>> =
            cells.sortedBy { it.position }.groupBy { it.position }.toMap(LinkedHashMap())
    }
}

/** The rows of [cells] by their position, in the order the positions first come. */
fun widgetsByPosition(cells: List<WidgetCollectionCellLayoutData>): LinkedHashMap<Int, MutableList<WidgetCollectionCellLayoutData>> =
    cells.groupByTo(LinkedHashMap()) { it.position }
