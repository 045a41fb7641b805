package styling

import theme.Theme

/** The theme's text styles, as the performers list reads them. */
object Styles {
    val current get() = Theme.textStyles
}
