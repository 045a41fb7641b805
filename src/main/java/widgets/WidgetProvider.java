package widgets;

import android.content.Context;

import condition.ConditionParameter;

import com.allevan.interfacekit.widgets.WidgetCollectionConfiguration;
import com.allevan.interfacekit.widgets.ui.WidgetLayout;

import kotlinx.serialization.json.JsonElement;

import widget.WidgetException;

/**
 * One provider per widget type. The key selects the provider, decode turns its JSON parameters
 * into a parameter object, and createLayout builds the view.
 */
public interface WidgetProvider {

    WidgetCollectionConfiguration.Instance.WidgetKey getKey();

    /**
     * Decodes the Json parameters and returns the widget parameters.
     *
     * @throws WidgetException.MissingParametersException threw when the parameters are not defined.
     * @throws WidgetException.DecodeException threw when parameters could not be decoded.
     */
    ConditionParameter<?> decode(JsonElement widgetParametersObject)
            throws WidgetException.MissingParametersException, WidgetException.DecodeException;

    WidgetLayout<?> createLayout(Context context);
}
