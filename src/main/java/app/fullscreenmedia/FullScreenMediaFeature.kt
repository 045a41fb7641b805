/*
 * Makes the full-screen media screen a feature: it decodes its parameters with the resolved Json
 * and builds the fragment from them, and the module binds it under its key.
 */
package app.fullscreenmedia

import androidx.fragment.app.Fragment
import com.allevan.interfacekit.fullscreenmedia.FullScreenMediaLayoutData
import com.allevan.interfacekit.navigation.feature.info.FeatureKey
import com.allevan.interfacekit.navigation.layout.RedirectionHash
import dependencies.get
import feature.Feature
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import modules.FeatureModule
import registry.FeatureRegistrar
import resolution.FeatureResolver
import support.FeatureBindings

/** Feature "InterfaceKit.FullScreenMedia": decodes a FullScreenMediaLayoutData and shows its image full screen. */
class FullScreenMediaFeature : Feature() {
    override fun getFeatureKey() = KEY

    /**
     * Decoding failures from the serializer propagate to the caller.
     */
    override fun decodeParams(params: JsonElement): Any =
        get<Json>().decodeFromJsonElement(FullScreenMediaLayoutData.serializer(), params)

    override fun createFragment(params: Any): Fragment =
        FullScreenMediaFragment((params as FullScreenMediaLayoutData).copy(redirectionHash = redirectionHash(params)))

    /** One screen per image. */
    override fun redirectionHash(params: Any) = RedirectionHash(KEY, (params as FullScreenMediaLayoutData).image)

    companion object {
        val KEY = FeatureKey("InterfaceKit.FullScreenMedia")
    }
}

/** Binds the full-screen media feature. */
class FullScreenMediaModule : FeatureModule {
    override fun register(registrar: FeatureRegistrar) {
        FeatureBindings.bindFeature(registrar, FullScreenMediaFeature.KEY) { _, _ -> FullScreenMediaFeature() }
    }

    /**
     * Nothing to do once the container is built.
     */
    override fun bindResolver(resolver: FeatureResolver) {}
}
