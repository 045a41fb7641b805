/*
 * Converts an interface kit Color into the Int that views take.
 */
package app.view

import com.allevan.interfacekit.color.Color

object ViewUtils {
    /** The colour's ARGB value, as views take it. */
    @JvmStatic
    fun toArgb(color: Color) = color.argb
}
