package screens

import analytics.Screen

/** The screen of kind [type] that the content names [name], as the activities list asks for it. */
fun Screen.Companion.named(name: String, type: String) = Screen(name, type)
