package com.allevan.interfacekit.widgets.ui.widgetcollection.integration

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/** A row of widgets a list shows at [position], as the content gives it. */
@Serializable
data class WidgetCollectionCellData(val position: Int, val widgets: List<JsonElement> = emptyList())

/** Shows a row of widgets. */
class WidgetCollectionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    /** One widget of a row: its params. */
    data class Item(val data: JsonElement)
}
