/*
 * Registers the performers screen as a feature. The ZalriNoLayoutData made by decodeParams is the
 * Any that createFragment and redirectionHash later cast back.
 */
package zalrino

import androidx.fragment.app.Fragment
import com.allevan.event.performers.ZalriNoLayoutData
import dependencies.get
import feature.Feature
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement

/** Feature "Event.Performers": the performers list of a layout's [ZalriNoLayoutData]. */
class PerformersFeature : Feature() {
    override fun getFeatureKey() = ZalriNoLayoutData.KEY

    /**
     * Malformed params throw here, before any fragment exists.
     */
    override fun decodeParams(params: JsonElement): Any = get<Json>().decodeFromJsonElement(ZalriNoLayoutData.serializer(), params)

    /**
     * Anything other than the object from decodeParams fails this cast with ClassCastException.
     */
    override fun createFragment(params: Any): Fragment = ZalriNoFragment(params as ZalriNoLayoutData)

    override fun redirectionHash(params: Any) = (params as ZalriNoLayoutData).redirectionHash
}
