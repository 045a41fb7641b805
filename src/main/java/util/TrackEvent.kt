package util

import analytics.AnalyticsEvent
import common.track
import resolution.FeatureResolver

/** Sends an analytics event to the app's logger. */
fun FeatureResolver.trackEvent(event: AnalyticsEvent) = track(event)
