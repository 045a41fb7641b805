/*
 * Holds the serializable settings of a widget with an icon, a title, a tap action and a counter.
 * The nested types give the JSON its shape: a tap carries a route link and an analytics item name,
 * and a counter pairs a key with free-form params.
 */
package com.allevan.interfacekit.widgets.initializer

import condition.ConditionParameter
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
data class TitleCounterWidgetParameters(
    val icon: String,
    val title: String,
    val onTap: OnTap,
    val counter: Counter,
) : ConditionParameter<TitleCounterWidgetParameters> {

    /**
     * Hands ConditionParameter the plugin-generated serializer for this concrete type.
     */
    override fun serializer(): KSerializer<TitleCounterWidgetParameters> = Companion.serializer()

    override fun toString(): String =
        "TitleCounterWidgetParameters(icon=" + icon + ", title=" + title + "" + onTap + ", counter=" + counter + ")"

    @Serializable
    data class OnTap(
        val routeLink: String,
        val analytics: Analytics,
    )

    @Serializable
    data class Analytics(
        val itemName: String,
    ) {
        override fun toString(): String = "Analytics(itemName=" + itemName + ""
    }

    /**
     * Params stay a raw JsonElement, so any JSON value decodes here without a fixed schema.
     */
    @Serializable
    data class Counter(
        val key: com.allevan.interfacekit.counter.Counter.Key,
        val params: JsonElement,
    )
}
