/*
 * Declares a second set of analytics types: an event pushes itself to a provider, and keys and
 * names are plain string wrappers.
 */
package app.analytics

import app.analytics.provider.AnalyticsProvider

/** An analytics event that hands its name and attributes to a provider. */
interface AnalyticsEvent {
    fun track(analyticsProvider: AnalyticsProvider)
}

/** An analytics event's name. */
data class EventName(val name: String)

/** An attribute's name in an analytics event. */
data class AnalyticsKey(val name: String) {
    override fun toString() = name

    companion object
}
