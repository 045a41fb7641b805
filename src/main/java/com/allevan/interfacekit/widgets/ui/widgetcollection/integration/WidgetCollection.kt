package com.allevan.interfacekit.widgets.ui.widgetcollection.integration

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/** A cell of widgets that a list of the content places at [position] among its rows. */
@Serializable
data class WidgetCollectionCellData(val position: Int, val widgets: List<JsonObject> = emptyList())

/** A widget cell as a list's layout data keeps it. */
@Serializable
data class WidgetCollectionCellLayoutData(val position: Int, val widgets: List<JsonObject>)

/** The widgets shown in a list row. */
class WidgetCollectionView {
    /** One widget of a row: its parameters as the content gives them, and the favourites a counter widget counts. */
    data class Item(val widget: JsonObject, val source: Any?)
}
