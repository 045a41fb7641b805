/*
 * One shared Current holds one WidgetStyle.Root, made when the object is first loaded.
 */
package theme

import style.WidgetStyle

/** The current theme, as the reminders screens read its colours. */
object ThemeRegistry {
    @JvmField
    val current = Current()

    class Current {
        @JvmField
        val widgetStyle = WidgetStyle.Root()
    }
}
