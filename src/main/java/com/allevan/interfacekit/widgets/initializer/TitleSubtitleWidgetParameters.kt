/*
 * Holds an optional title and subtitle for a widget; each defaults to null, so decoding accepts
 * input that lacks either field.
 */
package com.allevan.interfacekit.widgets.initializer

import condition.ConditionParameter
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable
data class TitleSubtitleWidgetParameters(
    val title: String? = null,
    val subtitle: String? = null,
) : ConditionParameter<TitleSubtitleWidgetParameters> {

    /**
     * Supplies the generated serializer so ConditionParameter can encode and decode this type.
     */
    override fun serializer(): KSerializer<TitleSubtitleWidgetParameters> = Companion.serializer()

    override fun toString(): String =
        "TitleSubtitleWidgetParameters(title=" + title + ", subtitle=" + subtitle + ""
}
