/*
 * Turns one widget's JSON into a bound view. The JSON is decoded into a key and params, the key
 * resolves a provider from the feature resolver, the provider decodes the params and creates the
 * layout, and the layout is bound with them. Each failing step ends in a WidgetException, which
 * WidgetCollectionView catches to skip that widget.
 */
package com.allevan.interfacekit.widgets

import android.content.Context
import androidx.fragment.app.Fragment
import com.allevan.interfacekit.widgets.ui.WidgetLayout
import condition.ConditionParameter
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import registration.FeatureParams
import resolution.FeatureResolver
import result.unwrap
import widget.WidgetException
import widgets.WidgetProvider

/**
 * How a widget collection makes its widgets: a widget's key selects the [WidgetProvider] bound under it,
 * which decodes the widget's params and creates the layout that binds them.
 */
class WidgetCollectionConfiguration(private val resolver: FeatureResolver) {
    /** One widget as the content gives it: its kind and its params. */
    @Serializable
    data class Instance(val key: WidgetKey, val params: JsonElement? = null) {
        /** A kind of widget: its name and version. */
        @Serializable
        data class WidgetKey(val name: String, val version: Int = 1)
    }

    /**
     * The layout of [widget] bound for [fragment] ([deliveryName] names the screen to its tracking). Throws
     * a [WidgetException]: InvalidParameters when [widget] names no widget bound here, the provider's
     * MissingParameters or Decode failures, Cast when its layout takes other parameters.
     */
    fun layout(widget: JsonElement, context: Context, deliveryName: String, fragment: Fragment): WidgetLayout<*> {
        // The Json comes from the resolver. For example, {"key":{"name":"text"}} decodes with
        // version 1 and null params, while JSON with no key fails here.
        val instance = runCatching { resolver.get<Json>().decodeFromJsonElement(Instance.serializer(), widget) }
            .getOrElse { throw WidgetException.InvalidParametersException(widget) }
        // A failed resolve and a bound object that is no WidgetProvider both become the same
        // InvalidParameters, holding the whole widget JSON.
        val provider = runCatching { resolver.resolve(WidgetProvider::class, instance.key, FeatureParams()).unwrap() as WidgetProvider }
            .getOrElse { throw WidgetException.InvalidParametersException(widget) }
        // Not wrapped, so the provider's own WidgetExceptions reach the caller as they are.
        val parameters = provider.decode(instance.params)
        val layout = provider.createLayout(context)
        // The cast itself is unchecked and can't fail. A mismatch only shows as a
        // ClassCastException inside bind, and any ClassCastException thrown by bind becomes
        // CastException.
        @Suppress("UNCHECKED_CAST")
        try {
            (layout as WidgetLayout<ConditionParameter<Any>>).bind(parameters as ConditionParameter<Any>, deliveryName, fragment)
        } catch (e: ClassCastException) {
            throw WidgetException.CastException(parameters)
        }
        return layout
    }
}
