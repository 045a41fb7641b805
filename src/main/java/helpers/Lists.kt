package helpers

import analytics.AnalyticsEvent
import com.allevan.interfacekit.favorites.FavoritesEditing
import common.track as trackEvent
import resolution.FeatureResolver

/** The favourite icons a list row shows: the layout's own. */
fun FavoritesEditing.toFavoriteIcons() = this

/** Tracks [event] (to the app's logger). */
fun FeatureResolver.track(event: AnalyticsEvent) = trackEvent(event)
