package app.analyticsevents

import analytics.Screen
import app.analytics.event.ScreenEvent
import app.analytics.key.AnalyticsKey

/** The event of [screen] shown, with its [properties]. */
fun ScreenViewEvent(screen: Screen, properties: Map<AnalyticsKey, String>) = ScreenEvent(screen, properties)
