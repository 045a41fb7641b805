/*
 * Data only: FilteringBar.showMyFavoritesCopyBanner turns Favorites into the toggle's on side and
 * All into its off side. It keeps label and icon and drops selectedIcon.
 */
package filterbar

/** The favourites toggle's sides, as the activities list gives them. */
object FilterBarItem {
    sealed class Button(val label: String, val icon: String?, val selectedIcon: String?) {
        class Favorites(label: String, icon: String?, selectedIcon: String?) : Button(label, icon, selectedIcon)

        class All(label: String, icon: String?, selectedIcon: String?) : Button(label, icon, selectedIcon)
    }
}
