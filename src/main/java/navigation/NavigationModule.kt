/*
 * Registers navigation's two singletons. FeatureNavigator gets the resolver so it can look up
 * Features at push time, and NavigationResolver reads the current content and decodes with the
 * container's Json.
 */
package navigation

import binding.BindingKind
import core.content.ContentManager
import kotlinx.serialization.json.Json
import modules.FeatureModule
import registry.FeatureRegistrar
import resolution.FeatureResolver

/** Navigation's bindings: the Navigator and the route resolver. */
class NavigationModule : FeatureModule {
    override fun register(registrar: FeatureRegistrar) {
        registrar.bind(Navigator::class, BindingKind.SINGLETON, Unit) { resolver, _ -> FeatureNavigator(resolver) }
        registrar.bind(NavigationResolver::class, BindingKind.SINGLETON, Unit) { resolver, _ ->
            NavigationResolver(resolver.get<ContentManager>(), resolver.get<Json>())
        }
    }

    override fun bindResolver(resolver: FeatureResolver) {}
}
