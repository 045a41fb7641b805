package colors

import theme.ThemeColors

/** The activities list's section of the theme's colours. */
object ActivityColors : ThemeColors("activities")
