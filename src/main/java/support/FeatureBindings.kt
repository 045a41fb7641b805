/*
 * Registers features as provider bindings under a feature key, so each resolution builds a new
 * Feature through the factory instead of sharing one.
 */
package support

import binding.BindingKind
import com.allevan.interfacekit.navigation.feature.info.FeatureKey
import feature.Feature
import registration.FeatureParams
import registry.FeatureRegistrar
import resolution.FeatureResolver

object FeatureBindings {
    /** Binds a feature under its key: every resolution of the key builds one through [factory]. */
    @JvmStatic
    fun bindFeature(registrar: FeatureRegistrar, key: FeatureKey, factory: (FeatureResolver, FeatureParams) -> Feature) =
        registrar.bind(Feature::class, BindingKind.PROVIDER, key, factory)
}
