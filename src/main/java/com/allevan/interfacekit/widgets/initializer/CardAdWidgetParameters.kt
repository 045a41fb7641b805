/*
 * Declares the serializable card ad widget parameters: a list of ads, each with an image, an
 * integer weight, an optional tap route link and analytics naming the item.
 */
package com.allevan.interfacekit.widgets.initializer

import condition.ConditionParameter
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A [ConditionParameter] holding the parameters of the card ad widget.
 */
@Serializable
data class CardAdWidgetParameters(
    val ads: List<Ad>
) : ConditionParameter<CardAdWidgetParameters> {

    /**
     * Returns the generated serializer, which the ConditionParameter contract requires.
     */
    override fun serializer(): KSerializer<CardAdWidgetParameters> = Companion.serializer()

    /**
     * onTapRouteLink defaults to null, so decoding accepts input without that key; the other
     * fields are required.
     */
    @Serializable
    data class Ad(
        val image: String,
        val weight: Int,
        val onTapRouteLink: String? = null,
        val analytics: Analytics
    ) {

        @Serializable
        data class Analytics(
            val itemName: String,
            val itemId: String
        )
    }
}
