/*
 * Holds one shared text mapper, exposed as a static field, and a 24 sp bold headline.
 */
package typography

import text.TextStyleMapper

/** The theme's text styles, as the reminders screen reads them, and the type scale's styles by name, as the widgets read them. */
object Typography {
    @JvmField
    val mapper = TextStyleMapper("")

    object TextStyles {
        val headlineM = TextStyle(24f, true)
    }
}
