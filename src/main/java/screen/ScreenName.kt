package screen

import analytics.Screen
import analytics.named

/** A screen as analytics names it, under the name the full-screen media uses. */
typealias ScreenName = Screen

fun Screen.Companion.create(name: String, type: String) = named(name, type)
