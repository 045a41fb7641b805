/*
 * Gives the same fixed key whatever params value is passed.
 */
package screen

import tracking.TrackingParams

/** The tracking params' key of the screen (or delivery) name. */
@Suppress("UNUSED_PARAMETER")
object ScreenKeys {
    fun screenNameKey(params: TrackingParams.Companion) = "screen_name"
}
