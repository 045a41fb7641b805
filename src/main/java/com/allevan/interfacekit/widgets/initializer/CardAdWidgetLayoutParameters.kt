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

    /** The image the card shows. */
    val url: String get() = imageName

    /** The route link a tap opens, if any. */
    val redirection: String? get() = onTapRouteLink

    /** The ad as tracking names it: its id, and its name in the extra key. */
    val cardAd: CardAd get() = CardAd(analytics.itemId, analytics.itemName)

    class CardAd(val id: String, val categoryRank: String)

    @Serializable
    data class Analytics(
        val itemName: String,
        val itemId: String
    )
}
