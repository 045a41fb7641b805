/*
 * Provides the plain text widget. Its fixed key identifies the widget type, createLayout builds a
 * fresh TextWidgetLayout view, and decode turns the widget's JSON parameters into
 * TextWidgetParameters with the app's Json codec. decode reports a null element as
 * MissingParametersException and every other failure as DecodeException, and it logs JSON
 * mismatches first.
 */
package widgets;

import android.content.Context;

import condition.ConditionParameter;
import app.io.AppContext;
import logging.Logger;
import kotlinx.serialization.SerializersKt;
import registration.FeatureParams;
import resolution.FeatureResolver;
import result.Results;

import com.allevan.interfacekit.widgets.WidgetCollectionConfiguration;
import com.allevan.interfacekit.widgets.initializer.TextWidgetParameters;
import com.allevan.interfacekit.widgets.ui.WidgetLayout;
import com.allevan.interfacekit.widgets.ui.textwidget.TextWidgetLayout;

import kotlin.Unit;
import kotlin.jvm.internal.Reflection;

import kotlinx.serialization.SerializationException;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonElement;

import widget.WidgetException;

public final class TextWidgetProvider implements WidgetProvider {
    public static final Companion Companion = new Companion();
    /**
     * One static key is shared by every instance through the key field.
     */
    public static final WidgetCollectionConfiguration.Instance.WidgetKey TEXT_WIDGET_KEY = new WidgetCollectionConfiguration.Instance.WidgetKey("InterfaceKit.Widget.Text",
            1);
    public final WidgetCollectionConfiguration.Instance.WidgetKey key = TextWidgetProvider.TEXT_WIDGET_KEY;

    @Override
    public final WidgetLayout<?> createLayout(Context context) {
        return new TextWidgetLayout(context);
    }

    @Override
    public final ConditionParameter<?> decode(JsonElement widgetParametersObject)
            throws WidgetException.MissingParametersException, WidgetException.DecodeException {

        // Null is the only case mapped to MissingParametersException, and it is checked outside
        // the try so the catch-all below cannot turn it into a DecodeException.
        if (widgetParametersObject == null) {
            throw new WidgetException.MissingParametersException();
        }

        try {
            ConditionParameter.Companion companion = ConditionParameter.Companion;
            FeatureResolver resolver = AppContext.getResolver();
            Unit qualifier = Unit.INSTANCE;
            // The Json codec is fetched from the app resolver with a Unit qualifier, and anything
            // thrown while obtaining it is also caught by the outer handler.
            Json json = (Json) Results.unwrap(resolver.get(Reflection.getOrCreateKotlinClass(Json.class), qualifier,
                    new FeatureParams(new Object[0])));
            Object decoded;
            try {
                decoded = json.decodeFromJsonElement(SerializersKt.serializer(json.getSerializersModule(), Reflection.typeOf(TextWidgetParameters.class)), widgetParametersObject);
            } catch (SerializationException e) {
                // Log the failure before handing it to the outer handler
                Logger logTarget = AppContext.getResolver().getLogger();
                Class companionClass = companion.getClass();
                String message = e.getMessage();
                // The message names the class of ConditionParameter.Companion rather than
                // TextWidgetParameters.
                Logger.log(logTarget, "JsonElement decoding of " + companionClass + " went wrong: " + message, null,
                        new Object[0], 6);
                throw e;
            }
            // The cast throws ClassCastException if the decoded object is not a
            // ConditionParameter, and the outer handler converts that as well.
            return (ConditionParameter) decoded;
        } catch (Throwable t) {
            // Every failure becomes a DecodeException that carries the original element, but the
            // caught exception is not attached, so its message survives only in the log written
            // for serialization errors. Example: an element that does not match
            // TextWidgetParameters raises SerializationException, which is logged, rethrown, and
            // then replaced here.
            throw new WidgetException.DecodeException(widgetParametersObject);
        }
    }

    @Override
    public final WidgetCollectionConfiguration.Instance.WidgetKey getKey() {
        return key;
    }

    public static final class Companion {}
}
