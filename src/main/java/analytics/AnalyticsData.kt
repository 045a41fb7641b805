/*
 * Bundles a screen with keyed values and sends them as a screen-shown event whose attribute names
 * are the keys' names.
 */
package analytics

import resolution.FeatureResolver

/** What a screen sends to analytics: the screen and its values. */
data class AnalyticsData(val screen: Screen, val values: Map<AnalyticsKey, String> = emptyMap())

/** Sends a screen's analytics data as the event of that screen shown. */
object AnalyticsTracker {
    fun track(context: FeatureResolver, data: AnalyticsData) =
        Analytics.track(context, ScreenEvent(data.screen, data.values.mapKeys { it.key.name }))
}
