/*
 * Ties the full-width image widget into the widget system. It supplies a versioned key to find the
 * widget by, a factory for its layout, and a decoder that turns its JSON parameters into
 * FullWidthImageWidgetParameters through the shared decodeWidgetParameters.
 */
package widgets

import android.content.Context
import com.allevan.interfacekit.widgets.WidgetCollectionConfiguration.Instance.WidgetKey
import com.allevan.interfacekit.widgets.initializer.FullWidthImageWidgetParameters
import com.allevan.interfacekit.widgets.ui.fullwidthwidget.FullWidthImageWidgetLayout
import kotlinx.serialization.json.JsonElement

/** Provider for the full-width image widget. */
class FullWidthImageWidgetProvider : WidgetProvider {
    override fun getKey() = KEY

    override fun createLayout(context: Context) = FullWidthImageWidgetLayout(context)

    /**
     * A null element throws MissingParametersException, and JSON that does not fit the parameters
     * throws DecodeException.
     */
    override fun decode(widgetParametersObject: JsonElement?) =
        decodeWidgetParameters(widgetParametersObject, FullWidthImageWidgetParameters.serializer())

    companion object {
        val KEY = WidgetKey("InterfaceKit.Widget.FullWidthImage", 1)
    }
}
