package screens

import analytics.AnalyticsEvent
import analytics.Screen
import analytics.named

/** The screen of kind [source] that the content names [name], as the editorial page asks for it. */
fun AnalyticsEvent.Companion.of(name: String, source: String) = Screen.named(name, source)
