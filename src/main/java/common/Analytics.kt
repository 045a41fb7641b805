package common

import analytics.AnalyticsEvent
import logging.Logger
import resolution.FeatureResolver

/** Sends an analytics event to the app's logger. */
fun FeatureResolver.track(event: AnalyticsEvent) =
    Logger.info(logger, "Analytics event ${event.name} ${event.attributes} (${event.value})")
