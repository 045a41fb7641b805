package analytics

import resolution.FeatureResolver

/** A screen as analytics names it, under the name the screens' analytics data use. */
typealias ScreenInfo = Screen

/** What a screen sends to analytics: the screen and its values. */
data class AnalyticsData(val screen: ScreenInfo, val values: Map<AnalyticsKey, String> = emptyMap())

/** Sends a screen's analytics data as the event of that screen shown. */
object AnalyticsTracker {
    fun track(context: FeatureResolver, data: AnalyticsData) =
        Analytics.track(context, ScreenEvent(data.screen, data.values.mapKeys { it.key.name }))
}
