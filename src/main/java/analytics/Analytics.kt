/*
 * Writes each tracked event's string form as an info line to the resolver's logger.
 */
package analytics

import logging.Logger
import resolution.FeatureResolver

/** Tracks analytics events: they go to the app's logger. */
object Analytics {
    @JvmStatic
    fun track(resolver: FeatureResolver, event: Any) = Logger.info(resolver.logger, "analytics: $event")
}
