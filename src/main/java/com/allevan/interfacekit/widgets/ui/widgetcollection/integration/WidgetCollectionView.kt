package com.allevan.interfacekit.widgets.ui.widgetcollection.integration

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import app.io.AppContext
import com.allevan.interfacekit.widgets.WidgetCollectionConfiguration
import kotlinx.serialization.json.JsonElement
import logging.Logger
import widget.WidgetException

/** Shows a list's widgets, one under the other, each with its vertical margin. */
class WidgetCollectionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    /** One widget as the content gives it: its key and params. */
    data class Item(val widget: JsonElement)

    init {
        orientation = VERTICAL
    }

    /** Shows the widgets of [cells] for [fragment]; [deliveryName] names the screen to their tracking. */
    fun bind(cells: List<WidgetCollectionCellLayoutData>, fragment: Fragment, deliveryName: String) =
        setItems(cells.flatMap { it.items() }, fragment, deliveryName)

    /** Shows [items] in their order; one that can't be shown is left out, its WidgetException logged. */
    fun setItems(items: List<Item>, fragment: Fragment, deliveryName: String) {
        removeAllViews()
        val resolver = AppContext.getResolver()
        val configuration = resolver.get<WidgetCollectionConfiguration>()
        for (item in items) {
            val layout = try {
                configuration.layout(item.widget, context, deliveryName, fragment)
            } catch (e: WidgetException) {
                Logger.error(resolver.logger, e.message.orEmpty())
                continue
            }
            addView(layout, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
                setMargins(0, layout.verticalMargin, 0, layout.verticalMargin)
            })
        }
    }
}
