package events

/** The event of a screen shown, with its params, as the activities and locations lists make it. */
fun ScreenViewEvent(screen: analytics.Screen, params: Map<String, String>) = analytics.ScreenEvent(screen, params)
