package com.allevan.interfacekit.navigation.route

import com.allevan.interfacekit.navigation.feature.info.FeatureInfo
import kotlinx.serialization.Serializable

/** Where a navigation goes. */
@Serializable
sealed class Route {
    /** Pushes the layout onto the navigation stack. */
    @Serializable
    data class Push(val feature: FeatureInfo) : Route()
}
