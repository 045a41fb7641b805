/*
 * Registers one AutomationManager, built from the resolver, its logger and its CoroutineScope, as
 * the AutomationController for the container's life.
 */
package automation

import binding.BindingKind
import kotlinx.coroutines.CoroutineScope
import modules.FeatureModule
import registry.FeatureRegistrar
import resolution.FeatureResolver

/** Binds the AutomationController: the AutomationManager, on the app's scope. */
class AutomationModule : FeatureModule {
    override fun register(registrar: FeatureRegistrar) {
        registrar.bind(AutomationController::class, BindingKind.SINGLETON, Unit) { resolver, _ ->
            AutomationManager(resolver, resolver.logger, resolver.get<CoroutineScope>())
        }
    }

    /**
     * There is nothing to bind once the resolver exists.
     */
    override fun bindResolver(resolver: FeatureResolver) {}
}
