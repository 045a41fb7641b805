package com.allevan.interfacekit.widgets.initializer

import condition.ConditionParameter
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

/**
 * A [ConditionParameter] holding the parameters of a card ad widget layout.
 */
@Serializable
data class CardAdWidgetLayoutParameters(
    val imageName: String,
    val onTapRouteLink: String?,
    val analytics: Analytics
) : ConditionParameter<CardAdWidgetLayoutParameters> {

    override fun serializer(): KSerializer<CardAdWidgetLayoutParameters> = Companion.serializer()

    @Serializable
    data class Analytics(
        val itemName: String,
        val itemId: String
    )
}
