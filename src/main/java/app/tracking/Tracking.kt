package app.tracking

import analytics.AnalyticsEvent
import common.track as send
import resolution.FeatureResolver

/** Sends [event] to the app's analytics. */
fun FeatureResolver.track(event: AnalyticsEvent) = send(event)

fun FeatureResolver.trackEvent(event: AnalyticsEvent) = send(event)
