package com.allevan.interfacekit.widgets.ui.widgetcollection.integration

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/** A row of widgets a list shows at [position], as the content gives it. */
@Serializable
data class WidgetCollectionCellData(val position: Int, val widgets: List<JsonElement> = emptyList())
