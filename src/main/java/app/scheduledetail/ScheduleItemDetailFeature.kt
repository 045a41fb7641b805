/*
 * Registers the schedule item detail screen: JSON params decode into ScheduleItemDetailLayoutData,
 * which then builds the fragment and gives its redirection hash.
 */
package app.scheduledetail

import androidx.fragment.app.Fragment
import com.allevan.event.scheduleItem.ui.scheduledetail.ScheduleItemDetailLayoutData
import com.allevan.interfacekit.navigation.feature.info.FeatureKey
import com.allevan.interfacekit.navigation.layout.RedirectionHash
import feature.Feature
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement

/** Feature "Event.ScheduleItemDetail": a schedule item's detail screen. */
class ScheduleItemDetailFeature(private val json: Json) : Feature() {
    override fun getFeatureKey() = KEY

    override fun decodeParams(params: JsonElement): Any = json.decodeFromJsonElement(ScheduleItemDetailLayoutData.serializer(), params)

    /**
     * createFragment and redirectionHash cast params, so they must receive what decodeParams
     * returned; any other type throws ClassCastException.
     */
    override fun createFragment(params: Any): Fragment = ScheduleItemDetailFragment(params as ScheduleItemDetailLayoutData)

    override fun redirectionHash(params: Any) = (params as ScheduleItemDetailLayoutData).redirectionHash

    companion object {
        val KEY = FeatureKey("Event.ScheduleItemDetail")
    }
}
