package app.analytics.screen

import analytics.Screen

/** The schedule screen the content names [name]. */
fun Screen.Companion.schedule(name: String) = Screen(name, "schedule")
