/*
 * Both properties go to Theme on every read, so they follow the current content's theme.
 */
package theme

/** The theme's colours as the performer detail reads them: its icons' section and its status bar. */
object ColorDefaults {
    val current = Current

    object Current {
        val icons get() = Theme.colors.section("icons")

        val statusBar get() = Theme.colors.statusBar()
    }
}
