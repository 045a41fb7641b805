/*
 * Looks up the toolbar title style once, at construction, passing Size.titleM.
 */
package typography

import theme.ThemeTextStyles

/** A toolbar's text styles, from the "toolbar" section of [styles]. */
class NavigationTypography(styles: ThemeTextStyles) {
    val title = styles.toolbar.style("title", TextStyle.Size.titleM)
}
