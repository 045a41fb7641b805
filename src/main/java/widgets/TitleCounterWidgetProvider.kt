/*
 * Ties the title-and-counter widget into the widget system. It supplies a versioned key, a layout
 * factory, and a decoder that turns the widget's JSON parameters into TitleCounterWidgetParameters
 * through the shared decodeWidgetParameters.
 */
package widgets

import android.content.Context
import com.allevan.interfacekit.widgets.WidgetCollectionConfiguration.Instance.WidgetKey
import com.allevan.interfacekit.widgets.initializer.TitleCounterWidgetParameters
import com.allevan.interfacekit.widgets.ui.titlecounterwidget.TitleCounterWidgetLayout
import kotlinx.serialization.json.JsonElement

/** Provider for the title and counter widget. */
class TitleCounterWidgetProvider : WidgetProvider {
    override fun getKey() = KEY

    override fun createLayout(context: Context) = TitleCounterWidgetLayout(context)

    /**
     * A null element throws MissingParametersException, and JSON that does not fit throws
     * DecodeException.
     */
    override fun decode(widgetParametersObject: JsonElement?) =
        decodeWidgetParameters(widgetParametersObject, TitleCounterWidgetParameters.serializer())

    companion object {
        val KEY = WidgetKey("InterfaceKit.Widget.TitleCounter", 1)
    }
}
