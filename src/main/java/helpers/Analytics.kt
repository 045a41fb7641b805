/*
 * Lets callers track events with a provider built over the given resolver, run immediately.
 */
package helpers

import analytics.provider.AnalyticsProvider
import resolution.FeatureResolver

/** Tracks analytics events through the app's [AnalyticsProvider]. */
object Analytics {
    fun track(container: FeatureResolver, block: (AnalyticsProvider) -> Unit) = block(AnalyticsProvider(container))
}
