package helpers

import analytics.AnalyticsEvent
import com.allevan.interfacekit.favorites.FavoritesEditing
import com.allevan.interfacekit.favorites.toFavoriteIcons as favoriteIcons
import common.track as trackEvent
import resolution.FeatureResolver

/** The favourite icons a list row shows. */
fun FavoritesEditing.toFavoriteIcons() = favoriteIcons()

/** Tracks [event] (to the app's logger). */
fun FeatureResolver.track(event: AnalyticsEvent) = trackEvent(event)
