/*
 * Registers the performer screen. It decodes a layout's JSON params into LorbeLorLayoutData,
 * builds LorbeLorFragment from them, and takes the redirection hash from the same data.
 */
package lorbelor

import androidx.fragment.app.Fragment
import com.allevan.event.performers.LorbeLorLayoutData
import dependencies.get
import feature.Feature
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement

/** Feature "Event.Performer": the detail of the performer a layout's [LorbeLorLayoutData] names. */
class PerformerFeature : Feature() {
    override fun getFeatureKey() = LorbeLorLayoutData.KEY

    override fun decodeParams(params: JsonElement): Any = get<Json>().decodeFromJsonElement(LorbeLorLayoutData.serializer(), params)

    /**
     * params must be the object decodeParams returned; any other type makes the cast throw.
     */
    override fun createFragment(params: Any): Fragment = LorbeLorFragment(params as LorbeLorLayoutData)

    override fun redirectionHash(params: Any) = (params as LorbeLorLayoutData).redirectionHash
}
