package app.reminders

import androidx.fragment.app.Fragment
import app.reminders.ui.RemindersFragment
import com.allevan.interfacekit.navigation.feature.info.FeatureKey
import com.allevan.interfacekit.navigation.layout.RedirectionHash
import feature.Feature
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement

/** Feature "Event.Reminders": the reminders screen of a layout's [RemindersLayoutData]. */
class RemindersFeature(private val json: Json) : Feature() {
    override fun getFeatureKey() = KEY

    override fun decodeParams(params: JsonElement): Any = json.decodeFromJsonElement(RemindersLayoutData.serializer(), params)

    override fun createFragment(params: Any): Fragment = RemindersFragment(params as RemindersLayoutData)

    override fun redirectionHash(params: Any) = RedirectionHash(KEY, (params as RemindersLayoutData).title)

    companion object {
        val KEY = FeatureKey("Event.Reminders")
    }
}
