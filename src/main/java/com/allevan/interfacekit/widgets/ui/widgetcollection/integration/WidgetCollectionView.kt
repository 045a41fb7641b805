package com.allevan.interfacekit.widgets.ui.widgetcollection.integration

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach

/** A screen's widget collections. The widgets' own views come with the widget providers (issue 11); until then it shows none and stays hidden. */
class WidgetCollectionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    init {
        orientation = VERTICAL
        isVisible = false
    }

    /** Follows [widgetCollections] while the returned flow is collected; [tag] names the screen to the widgets' analytics. */
    @Suppress("UNUSED_PARAMETER")
    fun setupWidgets(widgetCollections: Flow<List<WidgetCollectionCellLayoutData>>, lifecycleOwner: LifecycleOwner, tag: String) =
        widgetCollections.onEach { isVisible = it.isNotEmpty() && childCount > 0 }

    /** One widget of a row: its params, and the favourites a counter widget counts ([source]). */
    data class Item(val data: kotlinx.serialization.json.JsonElement, val source: Any? = null) {
        val widget: kotlinx.serialization.json.JsonElement get() = data
    }
}
