package com.allevan.interfacekit.color

import kotlinx.serialization.Serializable

/** Colour settings a screen or the theme gives. */
object DefaultColors {
    /** The status bar's background is light (with dark icons) or dark (with light icons). */
    @Serializable
    enum class StatusBar { LIGHT, DARK }
}
