/*
 * Logs an event name and its keyed attributes as one analytics event with value 1, replacing each
 * key by its name, through the resolver's track extension.
 */
package app.analytics.provider

import analytics.AnalyticsEvent
import app.analytics.AnalyticsKey
import app.analytics.EventName
import common.track
import resolution.FeatureResolver

/** Where the events tracked with [resolver] go: the app's logger, as every analytics event. */
class AnalyticsProvider(private val resolver: FeatureResolver) {
    fun log(name: EventName, attributes: Map<AnalyticsKey, String>) =
        resolver.track(AnalyticsEvent(name.name, attributes.mapKeys { it.key.name }, 1))
}
