/*
 * Implementations split their work into a declaration phase and a later phase that is handed the
 * live resolver.
 */
package modules

import registry.FeatureRegistrar
import resolution.FeatureResolver

/** A group of bindings: register() declares them, bindResolver() runs once the container has started. */
interface FeatureModule {
    fun register(registrar: FeatureRegistrar)

    fun bindResolver(resolver: FeatureResolver)
}
