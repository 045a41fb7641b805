package com.allevan.interfacekit.widgets.ui.widgetcollection.integration

import kotlinx.serialization.json.JsonObject

/** The widgets shown in a list row. */
class WidgetCollectionView {
    /** One widget of a row: its parameters as the content gives them, and the favourites a counter widget counts. */
    data class Item(val widget: JsonObject, val source: Any?)
}
