package text

import typography.TextStyle

/** The text styles callers fall back on, under this package's name. */
object Typography {
    val TextStyles = TextStyle.Size
}
