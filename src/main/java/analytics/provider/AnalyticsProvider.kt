/*
 * Gives events a provider to register with. Both keyed analytics events and tracking events end up
 * as one logged event with value 1, sent through the resolver's track extension.
 */
package analytics.provider

import analytics.AnalyticsKey
import analytics.AnalyticsEvent as LoggedEvent
import analytics.EventName
import common.track
import resolution.FeatureResolver
import tracking.TrackingEvent

/** An event that hands itself to an [AnalyticsProvider] (which logs it as an analytics.AnalyticsEvent, the app's logged event). */
interface AnalyticsEvent {
    fun registerWith(provider: AnalyticsProvider)
}

/** Sends analytics events to the app's logger. */
class AnalyticsProvider(private val container: FeatureResolver) {
    /**
     * Key objects become their names, and the event name becomes a plain string.
     */
    fun track(eventName: EventName, analytics: Map<AnalyticsKey, String>) = log(eventName.name, analytics.mapKeys { it.key.name })

    fun logEvent(event: TrackingEvent, params: Map<String, String>) = log(event.name, params)

    private fun log(name: String, attributes: Map<String, String>) = container.track(LoggedEvent(name, attributes, 1))
}
