/*
 * Reuses ScheduleFeature to decode params and build the fragment, so this screen takes exactly the
 * schedule layout's params. Only the favourite config is changed before the fragment is made, and
 * redirection is keyed under this feature's own key.
 */
package favorites

import androidx.fragment.app.Fragment
import app.schedule.ScheduleFeature
import com.allevan.event.scheduleItem.ScheduleData
import com.allevan.interfacekit.favorites.FavoriteConfig
import com.allevan.interfacekit.navigation.feature.info.FeatureKey
import com.allevan.interfacekit.navigation.layout.RedirectionHash
import feature.Feature
import kotlinx.serialization.json.JsonElement

/** Feature "Event.Favorites": the schedule layout's params shown as my schedule (its My schedule side selected). */
class FavoritesFeature : Feature() {
    private val schedule = ScheduleFeature()

    override fun getFeatureKey() = KEY

    override fun decodeParams(params: JsonElement): Any = schedule.decodeParams(params)

    override fun createFragment(params: Any): Fragment {
        val data = params as ScheduleData
        // A missing favoriteConfig becomes a default one; in both cases selectedByDefault is
        // forced to true and the other fields are kept.
        return schedule.createFragment(data.copy(favoriteConfig = (data.favoriteConfig ?: FavoriteConfig()).copy(selectedByDefault = true)))
    }

    /**
     * The id comes from the layout's analytics, so favourites layouts with different analytics
     * keys count as different pages.
     */
    override fun redirectionHash(params: Any) = RedirectionHash(KEY, (params as ScheduleData).analytics.redirectionHashKey)

    companion object {
        @JvmField
        val KEY = FeatureKey("Event.Favorites")
    }
}
