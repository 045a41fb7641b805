package app.analytics.event

import analytics.Screen
import app.analytics.AnalyticsKey

/** The event of [screen] shown, with its [metadata] in order. */
fun ScreenEvent(screen: Screen, metadata: Map<AnalyticsKey, String>) =
    analytics.ScreenEvent(screen, metadata.entries.associate { it.key.name to it.value })
