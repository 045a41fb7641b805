package analyticsevents

import analytics.AnalyticsKey
import analytics.Screen
import analytics.ScreenEvent

/** The event of [screen] shown, with its attributes by key. */
@Suppress("FunctionName")
fun ScreenViewEvent(screen: Screen, attributes: Map<AnalyticsKey, String>) = ScreenEvent(screen, attributes.mapKeys { it.key.name })
