package com.allevan.interfacekit.widgets.ui.widgetcollection.integration

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/** A row of widgets in a list, as the content gives it: the widgets, shown before the list's item at [position]. */
@Serializable
data class WidgetCollectionCellData(val position: Int, val widgets: List<JsonObject> = emptyList())

/** A row of widgets in a list, as the list's layout keeps it. */
@Serializable
data class WidgetCollectionCellLayoutData(val position: Int, val widgets: List<JsonObject> = emptyList()) {
    constructor(data: WidgetCollectionCellData) : this(data.position, data.widgets)
}

/** The rows of [cells] by their position, in the order the positions first come. */
fun widgetsByPosition(cells: List<WidgetCollectionCellLayoutData>): LinkedHashMap<Int, MutableList<WidgetCollectionCellLayoutData>> =
    cells.groupByTo(LinkedHashMap()) { it.position }
