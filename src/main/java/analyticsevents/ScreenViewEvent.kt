package analyticsevents

import analytics.Screen
import analytics.ScreenEvent
import analyticskeys.Key

/** The event of [screen] shown, with its attributes by key. */
@Suppress("FunctionName")
fun ScreenViewEvent(screen: Screen, attributes: Map<Key, String>) = ScreenEvent(screen, attributes.mapKeys { it.key.name })
