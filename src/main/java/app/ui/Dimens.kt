/*
 * Converts dp to pixels by the system display density, rounded: at density 2.625, 10 dp gives 26.
 */
package app.ui

import android.content.res.Resources
import kotlin.math.roundToInt

object Dimens {
    /** [value] density-independent pixels in pixels of the screen. */
    @JvmStatic
    fun dp(value: Int) = (value * Resources.getSystem().displayMetrics.density).roundToInt()
}
