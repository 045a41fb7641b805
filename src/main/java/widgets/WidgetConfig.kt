/*
 * Wraps a theme colour section for widgets. A palette splits it into the "empty" and "filled"
 * state sections, and each state answers colour lookups by role from its own section.
 */
package widgets

import theme.ThemeColors

/** How the theme configures widgets. */
object WidgetConfig {
    /** A widget's colours in each of its states: the theme's [section] "empty" and "filled" parts. */
    class WidgetPalette(section: ThemeColors) {
        /**
         * States takes the empty state first and the filled state second.
         */
        val states = States(State(section.section("empty")), State(section.section("filled")))
    }

    class States(val empty: State, val filled: State)

    /** A state's colours: the theme's keys for a role, from the state's own to the general one. */
    class State(private val section: ThemeColors) {
        fun colors(role: String) = section.keysFor(role)
    }
}
