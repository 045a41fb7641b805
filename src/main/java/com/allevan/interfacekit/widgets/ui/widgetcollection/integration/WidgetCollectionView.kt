/*
 * A vertical LinearLayout that turns widget JSON into child views. bind flattens cells into items,
 * and setItems clears the old children and asks the shared WidgetCollectionConfiguration for each
 * item's layout. setupWidgets rebinds on every list a flow emits. Widgets that fail are logged and
 * skipped, and the view hides itself when none remain.
 */
package com.allevan.interfacekit.widgets.ui.widgetcollection.integration

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import app.io.AppContext
import com.allevan.interfacekit.widgets.WidgetCollectionConfiguration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach
import kotlinx.serialization.json.JsonElement
import logging.logError
import widget.WidgetException

/** Shows widgets one under the other, each with its vertical margin; hidden while it shows none. */
class WidgetCollectionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    /** One widget as the content gives it (its key and params), and the favourites a counter widget counts ([source]). */
    data class Item(val data: JsonElement, val source: Any? = null) {
        val widget: JsonElement get() = data
    }

    init {
        orientation = VERTICAL
        // The view stays gone until setItems adds at least one child, so an empty collection takes
        // no space.
        isVisible = false
    }

    /** Shows the widgets of [cells] for [fragment]; [deliveryName] names the screen to their tracking. */
    fun bind(cells: List<WidgetCollectionCellLayoutData>, fragment: Fragment, deliveryName: String) =
        setItems(cells.flatMap { it.items() }, fragment, deliveryName)

    /** Shows [items] in their order; one that can't be shown is left out, its WidgetException logged. */
    fun setItems(items: List<Item>, fragment: Fragment, deliveryName: String) {
        // Every call starts from no children, so binding again replaces the widgets instead of
        // adding to them.
        removeAllViews()
        val resolver = AppContext.getResolver()
        val configuration = resolver.get<WidgetCollectionConfiguration>()
        for (item in items) {
            val layout = try {
                configuration.layout(item.data, context, deliveryName, fragment)
            } catch (e: WidgetException) {
                resolver.logger.logError(e.message.orEmpty())
                continue
            }
            // Each widget is full width and as tall as its content, with its verticalMargin above
            // and below. LinearLayout doesn't merge margins, so two neighbours with a margin of 8
            // sit 16 apart.
            addView(layout, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
                setMargins(0, layout.verticalMargin, 0, layout.verticalMargin)
            })
        }
        isVisible = childCount > 0
    }

    /** Shows the cells [widgetCollections] gives, again on each, while the returned flow is collected; [tag] names the screen (the fragment [lifecycleOwner]) to their tracking. */
    fun setupWidgets(widgetCollections: Flow<List<WidgetCollectionCellLayoutData>>, lifecycleOwner: LifecycleOwner, tag: String) =
        widgetCollections.onEach { bind(it, lifecycleOwner as Fragment, tag) }
}
