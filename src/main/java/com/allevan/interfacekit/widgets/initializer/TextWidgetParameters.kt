/*
 * Decoded from a text widget's params. Decoding fails unless they hold a text string, because text
 * has no default.
 */
package com.allevan.interfacekit.widgets.initializer

import condition.ConditionParameter
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

/** The text widget's parameters: the translation key of its text. */
@Serializable
data class TextWidgetParameters(val text: String) : ConditionParameter<TextWidgetParameters> {
    override fun serializer(): KSerializer<TextWidgetParameters> = Companion.serializer()
}
