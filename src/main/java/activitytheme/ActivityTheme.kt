/*
 * One shared DetailColors reads its favoriteIcon entry from the activityDetail theme section on
 * every access.
 */
package activitytheme

import theme.ThemeColors

/** The activity detail's section of the theme's colours. */
object ActivityTheme {
    val detail = DetailColors()

    class DetailColors : ThemeColors("activityDetail") {
        val favoriteIcon get() = section("favoriteIcon")
    }
}
