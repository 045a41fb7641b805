/*
 * Converts dp to screen pixels through toPx; static for Java callers.
 */
package dimens

import app.ui.toPx

/** Sizes in pixels of the screen's density. */
object Dimensions {
    @JvmStatic
    fun dp(value: Int) = value.toPx()
}
