package events

import analytics.Screen
import analytics.ScreenEvent

/** The event of a screen shown, with its params. */
fun ScreenViewEvent(screen: Screen, params: Map<String, String>) = ScreenEvent(screen, params)
