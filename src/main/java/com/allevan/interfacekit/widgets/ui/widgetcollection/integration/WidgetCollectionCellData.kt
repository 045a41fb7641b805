package com.allevan.interfacekit.widgets.ui.widgetcollection.integration

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/** A cell of widgets as the content gives it: shown before the list's item at [position]; each widget is its key and params. */
@Serializable
data class WidgetCollectionCellData(val position: Int, val widgets: List<JsonElement> = emptyList()) {
    fun toLayoutData() = WidgetCollectionCellLayoutData(this)
}
