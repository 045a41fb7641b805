/*
 * Binds LoginState and the dispatcher, and starts the dispatcher as soon as the resolver is bound.
 */
package com.allevan.core.remotestate

import binding.BindingKind
import com.allevan.core.recipe.RecipeStore
import kotlinx.coroutines.CoroutineScope
import modules.FeatureModule
import registry.FeatureRegistrar
import resolution.FeatureResolver

/** Binds the event login and the CMS remote state dispatcher, which starts with the app. */
class RemoteStateModule : FeatureModule {
    override fun register(registrar: FeatureRegistrar) {
        registrar.bind(LoginState::class, BindingKind.SINGLETON, Unit) { _, _ -> LoginState() }
        // RecipeStore is made here and not bound. The remaining arguments follow constructor
        // order: LoginState, scope, HttpClient, Environment, Json, RemoteStateStore and logger.
        // projectDispatchers keeps its empty default.
        registrar.bind(CMSRemoteStateDispatcher::class, BindingKind.SINGLETON, Unit) { resolver, _ ->
            CMSRemoteStateDispatcher(
                RecipeStore(resolver.get(), resolver.get()),
                resolver.get(),
                resolver.get<CoroutineScope>(),
                resolver.get(),
                resolver.get(),
                resolver.get(),
                resolver.get(),
                resolver.logger,
            )
        }
    }

    override fun bindResolver(resolver: FeatureResolver) {
        // Starts following the recipe on the shared scope. The returned Job is not kept, so the
        // scope alone can cancel it.
        resolver.get<CMSRemoteStateDispatcher>().start()
    }
}
