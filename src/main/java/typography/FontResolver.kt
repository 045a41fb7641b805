package typography

import theme.Theme

/** The theme's text styles, as the locations list reads them. */
object FontResolver {
    val fonts get() = Theme.textStyles
}
