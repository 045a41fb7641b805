/*
 * Decoded from a full-width image widget's params; only imageUrl is required, so params with just
 * an imageUrl give no description, no tap link and a null tracking id.
 */
package com.allevan.interfacekit.widgets.initializer

import com.allevan.interfacekit.widgets.ui.redirectingwidget.RedirectingWidgetLayout
import condition.ConditionParameter
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

/** The full-width image widget's parameters: its image, the image's description, the route link a tap opens and its tracking id. */
@Serializable
data class FullWidthImageWidgetParameters(
    val imageUrl: String,
    val imageDescription: String? = null,
    val onTapRouteLink: String? = null,
    val trackingInfo: TrackingInfo = TrackingInfo(),
) : ConditionParameter<FullWidthImageWidgetParameters>, RedirectingWidgetLayout.Redirecting {
    /**
     * openRedirection reads this, and a null link makes a tap open nothing.
     */
    override val redirection: String? get() = onTapRouteLink

    override fun serializer(): KSerializer<FullWidthImageWidgetParameters> = Companion.serializer()

    @Serializable
    data class TrackingInfo(val id: String? = null)
}
