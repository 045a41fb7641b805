/*
 * Holds fixed key strings for widget tracking params. Each function ignores the companion it
 * receives and returns its constant.
 */
package tracking

/** A widget's tracking params; their keys are read through the companion. */
class TrackingParams {
    companion object
}

/** The keys of a widget's tracking params. */
@Suppress("UNUSED_PARAMETER")
object TrackingKeys {
    fun categoryKey(params: TrackingParams.Companion) = "category"

    fun idKey(params: TrackingParams.Companion) = "id"

    fun extraKey(params: TrackingParams.Companion) = "extra"
}

/** A tracked event, by its name. */
data class TrackingEvent(val name: String)
