/*
 * Reads toolbar colours from the theme on each access, falling back on the default background and
 * primary text colour.
 */
package colors

import theme.ThemeColors

/** A toolbar's colours, from the "toolbar" section of [colors]. */
class ToolbarColors(colors: ThemeColors) {
    private val section = colors.toolbar

    val background get() = section.color("background", ColorScheme.defaults().background)

    val content get() = section.color("title", ColorScheme.defaults().text.primary)
}
