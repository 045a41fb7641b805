package typography

import text.TextStyleMapper

/** The theme's text styles, as the reminders screen reads them. */
object Typography {
    @JvmField
    val mapper = TextStyleMapper("")
}
