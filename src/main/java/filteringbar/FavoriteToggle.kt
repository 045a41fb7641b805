/*
 * Describes the toggle's two sides. FilteringBar builds one chip per side, localizes its title and
 * accessibility label, and draws On as selected when favourites are on.
 */
package filteringbar

/** The filter bar's All / My favourites toggle: its off side (all items) and its on side (favourites only). */
object FavoriteToggle {
    /** A side's text (a translation key), icon and accessibility label. */
    sealed class State(val title: String, val icon: String?, val accessibilityLabel: String?) {
        class Off(title: String, icon: String?, accessibilityLabel: String?) : State(title, icon, accessibilityLabel)

        class On(title: String, icon: String?, accessibilityLabel: String?) : State(title, icon, accessibilityLabel)
    }
}
